/*
 * Shows classes as day tabs in a pager with a TabLayout, plus a row of location radio buttons that
 * the toolbar menu toggles. onViewCreated builds the filter buttons, wires the pager and tab
 * titles, registers observers on the BookViewModel and calls load. The binding exists only between
 * onCreateView and onDestroyView, so each method that uses it reads it null-safely.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayoutMediator
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.databinding.BookFragmentBinding
import com.weldaza.fma.feature.book.ui.adapter.BookTabAdapter
import com.weldaza.fma.feature.book.ui.formatter.TabTitleFormatter
import com.weldaza.fma.feature.common.view.bindEmptyMessage
import com.weldaza.fma.feature.common.view.bindErrorMessage
import com.weldaza.fma.schedule.ClassInstance
import com.weldaza.fma.views.fragments.BaseFragment
import java.time.LocalDate
import org.koin.core.parameter.parametersOf

/** The book tab: the studio's classes of the week, a tab a day, with a location filter in the toolbar. */
class BookFragment : BaseFragment() {
    /**
     * LazyThreadSafetyMode.NONE builds the view model on first access with no locking, so it
     * should be read from one thread only.
     */
    val viewModel: BookViewModel by lazy(LazyThreadSafetyMode.NONE) {
        BookViewModelProvider(this, null, { arguments }, ViewModelOwnerProvider(this)) { parametersOf() }() as BookViewModel
    }
    private var binding: BookFragmentBinding? = null
    /**
     * Created with the fragment rather than the view, so it outlives onDestroyView; clicks on a
     * class go to openClass.
     */
    private val adapter = BookTabAdapter { openClass(it) }
    /**
     * Day of the last selected tab, kept so that showClasses can return to it after new data
     * arrives.
     */
    private var selectedDay: LocalDate? = null

    var isFilterVisible = false
    /**
     * isFilterMenuShown equals isFilterVisible, and isToolbarMenuShown is the negation of
     * isFilterHidden; with the starting values false and true, both read false.
     */
    val isFilterMenuShown: Boolean get() = isFilterVisible
    var isFilterHidden = true
    val isToolbarMenuShown: Boolean get() = !isFilterHidden

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BookFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.appToolbar.appToolbar.run {
            setTitle(R.string.navigation_tab_book)
            inflateMenu(R.menu.menu_book)
            // Any menu item click toggles the filter and is consumed by returning true.
            setOnMenuItemClickListener { viewModel.toggleFilter(); true }
        }
        // The All button comes first and has no tag, so choosing it passes null as the location.
        binding.filterGroup.addView(RadioButton(view.context).apply { setText(R.string.book_filter_all) })
        viewModel.locations.forEach { location ->
            binding.filterGroup.addView(RadioButton(view.context).apply { text = location.name; tag = location.id })
        }
        // All is checked before the listener is set, so this first selection never reaches
        // filterByLocation.
        binding.filterGroup.check(binding.filterGroup.getChildAt(0).id)
        binding.filterGroup.setOnCheckedChangeListener { group, id -> viewModel.filterByLocation(group.findViewById<View>(id).tag as Int?) }
        binding.tabViewPager.adapter = adapter
        // attach needs the pager's adapter to be set already, so it comes after the adapter
        // assignment.
        TabLayoutMediator(binding.tabLayout, binding.tabViewPager, TabTitleConfigurator(binding, adapter)).attach()
        viewModel.classes.observe(viewLifecycleOwner, ClassesObserver(binding, this))
        viewModel.loading.observe(viewLifecycleOwner, LoadingObserver(binding))
        viewModel.filterVisible.observe(viewLifecycleOwner, FilterMenuObserver(binding, this))
        viewModel.filterVisible.observe(viewLifecycleOwner, ToolbarMenuObserver(binding, this))
        viewModel.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once the binding is dropped, no views are held past the view's lifetime, and later
        // callbacks skip their view updates.
        binding = null
    }

    fun updateFilterMenu(menu: Menu, shown: Boolean) {
        menu.findItem(R.id.menu_filter)?.isChecked = shown
        binding?.filterGroup?.isVisible = shown
    }

    fun updateToolbarMenu(menu: Menu, shown: Boolean) {
        menu.findItem(R.id.menu_filter)?.setTitle(if (shown) R.string.book_filter_done else R.string.book_filter)
    }

    fun handleTabSelected() {
        val binding = binding ?: return
        // Stores the day of the item at the selected tab position; a null item sets it to null.
        selectedDay = adapter.getItem(binding.tabLayout.selectedTabPosition)?.let { TabTitleFormatter.day(it) }
    }

    fun showClasses(classes: List<ClassInstance>) {
        adapter.submit(classes)
        // With no remembered day the pager stays where it is. Otherwise the first tab whose item
        // has the same day is selected without animation, so a selected Thursday stays selected
        // even when new data adds or removes earlier days.
        val day = selectedDay ?: return
        (0 until adapter.itemCount).firstOrNull { adapter.getItem(it)?.let(TabTitleFormatter::day) == day }?.let {
            binding?.tabViewPager?.setCurrentItem(it, false)
        }
    }

    fun showEmptyState() {
        val binding = binding ?: return
        binding.tabLayout.visibility = View.GONE
        binding.tabViewPager.visibility = View.GONE
        binding.emptyViewContainer.root.visibility = View.VISIBLE
        binding.emptyViewContainer.bindEmptyMessage(getString(R.string.book_empty_header), getString(R.string.book_empty_message), R.drawable.ic_bottom_nav_book)
    }

    fun showError(error: Throwable) {
        val binding = binding ?: return
        binding.tabLayout.visibility = View.GONE
        binding.tabViewPager.visibility = View.GONE
        binding.emptyViewContainer.root.visibility = View.VISIBLE
        // A null error message shows as empty text; the retry action calls load again.
        binding.emptyViewContainer.bindErrorMessage(getString(R.string.book_error_header), error.message.orEmpty()) { viewModel.load() }
    }

    private fun openClass(classInstance: ClassInstance) {
        val schedule = classInstance.schedule
        // A class with a schedule opens enrollment detail for that schedule; without one it opens
        // class detail by id and site id.
        findNavController().navigate(
            if (schedule != null) BookNavDirections.toScheduleEnrollmentDetail(schedule, false)
            else BookNavDirections.toClassDetail(classInstance.id, classInstance.siteId, false, false)
        )
    }
}
