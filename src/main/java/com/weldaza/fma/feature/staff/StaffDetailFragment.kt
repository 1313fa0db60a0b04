/*
 * Shows one staff member. On view creation it asks the view model to load the staff and site IDs
 * from the navigation arguments, and it mirrors the loaded name into the toolbar title. It reloads
 * whenever the view model's refresh state emits true. The data-bound layout holds the view model
 * and the view lifecycle owner, so its bindings update on their own.
 */
package com.weldaza.fma.feature.staff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.weldaza.fma.databinding.FragmentStaffDetailBinding
import com.weldaza.fma.shared.ui.toolbar.NavigationToolbarHelper
import com.weldaza.fma.views.fragments.BaseFragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * A [BaseFragment] that shows information about a staff member.
 *
 * A staff member is determined based on [StaffDetailFragmentArgs].
 */
class StaffDetailFragment() : BaseFragment() {

    /**
     * Set only between onCreateView and onDestroyView, which is why the observers reach it through
     * safe calls.
     */
    private var binding: FragmentStaffDetailBinding? = null
    private val navArgs: StaffDetailFragmentArgs by navArgs()

    // Resolved with this fragment as the owner of the view model
    private val viewModel: StaffDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Resolved on first use in onCreateView and scoped to this fragment, so it outlives each
        // view that is destroyed and recreated.
        getViewModel(null, StaffDetailViewModel::class, { ViewModelOwner.from(this, this) }, null)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val binding = FragmentStaffDetailBinding.inflate(inflater).apply {
            this@StaffDetailFragment.binding = this
            viewModel = this@StaffDetailFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }

        binding.toolbarLayout.appToolbar.apply {
            setupWithNavController(findNavController())
            // The toolbar's navigation button closes the hosting activity rather than popping the
            // fragment back stack.
            NavigationToolbarHelper.setNavigationClickListener(this) {
                activity?.finish()
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.loadStaff(navArgs.staffId, navArgs.siteId)

        viewModel.staffName().observe(viewLifecycleOwner, Observer { name ->
            this.binding?.toolbarLayout?.appToolbar?.title = name
        })

        // Only a true emission reloads, using the same arguments, and false is ignored.
        viewModel.refreshState().refreshRequests().observe(viewLifecycleOwner, Observer { isRefreshing ->
            if (isRefreshing) viewModel.loadStaff(navArgs.staffId, navArgs.siteId)
        })
    }
}
