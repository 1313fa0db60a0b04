/*
 * Builds the home screen as one RecyclerView of mixed modules, where each item is a ViewModel
 * whose concrete class selects one of six layouts. getItemViewType maps the item class to a number
 * from 0 to 5. onCreateViewHolder inflates the binding for that number, and onBindViewHolder casts
 * both the binding and the item back using the same number. These three tables must stay in step,
 * or a cast fails at runtime. Two modules contain nested lists, and their adapters and dividers
 * are set up once, when the module is inflated.
 */
package com.weldaza.fma.feature.home.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ListAdapter
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.core.ui.recycler.binding.BindingViewHolder
import com.weldaza.fma.core.ui.recycler.binding.ItemDiffCallback
import com.weldaza.fma.databinding.ViewCustomMessageModuleBinding
import com.weldaza.fma.databinding.ViewLastVisitModuleBinding
import com.weldaza.fma.databinding.HomeNewVideosBinding as ViewNewVideosModuleBinding
import com.weldaza.fma.databinding.ViewNextVisitModuleBinding
import com.weldaza.fma.databinding.ViewNoUpcomingVisitModuleBinding
import com.weldaza.fma.databinding.ViewUpcomingClassesModuleBinding
import com.weldaza.fma.feature.home.presentation.nextvisit.CustomHomeMessageViewModel
import com.weldaza.fma.feature.home.presentation.nextvisit.LastVisitViewModel
import com.weldaza.fma.feature.home.presentation.nextvisit.NewVideosViewModel
import com.weldaza.fma.feature.home.presentation.nextvisit.NextVisitViewModel
import com.weldaza.fma.feature.home.presentation.nextvisit.NoUpcomingVisitViewModel
import com.weldaza.fma.feature.home.presentation.nextvisit.UpcomingClassesViewModel

/**
 * Items are typed as plain ViewModel so that one list can hold every module kind; ItemDiffCallback
 * decides which items match between submitted lists.
 */
class HomeAdapter(private val lifecycleOwner: LifecycleOwner) :
    ListAdapter<ViewModel, BindingViewHolder<ViewDataBinding>>(ItemDiffCallback()) {

    private fun inflateCustomMessage(parent: ViewGroup, owner: LifecycleOwner): ViewCustomMessageModuleBinding {
        // Passes false for attachToParent because RecyclerView attaches item views itself; each
        // inflate helper below follows the same pattern.
        val binding = ViewCustomMessageModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = owner
        return binding
    }

    private fun inflateLastVisit(parent: ViewGroup, owner: LifecycleOwner): ViewLastVisitModuleBinding {
        val binding = ViewLastVisitModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = owner
        return binding
    }

    private fun inflateNewVideos(parent: ViewGroup, owner: LifecycleOwner): ViewNewVideosModuleBinding {
        val binding = ViewNewVideosModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = owner
        // Each inflated module gets its own VideoAdapter, which stays with the holder for as long
        // as RecyclerView reuses it.
        binding.videoList.adapter = VideoAdapter(owner)
        // HORIZONTAL orientation places the divider between items laid out side by side.
        val itemDecoration = DividerItemDecoration(parent.context, DividerItemDecoration.HORIZONTAL)
        // If the drawable resolves to null, setDrawable is skipped and the decoration keeps the
        // divider it read from the theme.
        ContextCompat.getDrawable(parent.context, R.drawable.transparent_list_divider)?.let(itemDecoration::setDrawable)
        binding.videoList.addItemDecoration(itemDecoration)
        return binding
    }

    private fun inflateNextVisit(parent: ViewGroup, owner: LifecycleOwner): ViewNextVisitModuleBinding {
        val binding = ViewNextVisitModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = owner
        return binding
    }

    private fun inflateNoUpcomingVisit(parent: ViewGroup, owner: LifecycleOwner): ViewNoUpcomingVisitModuleBinding {
        val binding = ViewNoUpcomingVisitModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = owner
        return binding
    }

    private fun inflateUpcomingClasses(parent: ViewGroup, owner: LifecycleOwner): ViewUpcomingClassesModuleBinding {
        val binding = ViewUpcomingClassesModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = owner
        // Uses the same per-module setup as the video row, but with a ClassAdapter.
        binding.classesRecyclerView.adapter = ClassAdapter(owner)
        // VERTICAL orientation places dividers between stacked rows.
        val itemDecoration = DividerItemDecoration(parent.context, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(parent.context, R.drawable.list_divider_with_horizontal_margin)?.let(itemDecoration::setDrawable)
        binding.classesRecyclerView.addItemDecoration(itemDecoration)
        return binding
    }

    override fun getItemViewType(position: Int): Int {
        // The first matching branch wins, which matters only if one of these classes extends
        // another. For example, a NextVisitViewModel yields 1, and onCreateViewHolder turns 1 into
        // a ViewNextVisitModuleBinding. Any other ViewModel in the list throws
        // IllegalStateException before a view is created.
        return when (val item = getItem(position)) {
            is CustomHomeMessageViewModel -> 0
            is NextVisitViewModel -> 1
            is NoUpcomingVisitViewModel -> 2
            is UpcomingClassesViewModel -> 3
            is LastVisitViewModel -> 4
            is NewVideosViewModel -> 5
            else -> throw IllegalStateException()
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        val binding = holder.binding
        // Recomputes the type from the item rather than from the holder. RecyclerView only binds a
        // holder created for the same view type, so the casts below match the inflated binding.
        when (getItemViewType(position)) {
            // Each branch casts the generic binding back to its generated class and the item to
            // its concrete type, so that binding's own bind can be called.
            0 -> (binding as ViewCustomMessageModuleBinding).bind(getItem(position) as CustomHomeMessageViewModel)
            1 -> (binding as ViewNextVisitModuleBinding).bind(getItem(position) as NextVisitViewModel)
            2 -> (binding as ViewNoUpcomingVisitModuleBinding).bind(getItem(position) as NoUpcomingVisitViewModel)
            3 -> (binding as ViewUpcomingClassesModuleBinding).bind(getItem(position) as UpcomingClassesViewModel)
            4 -> (binding as ViewLastVisitModuleBinding).bind(getItem(position) as LastVisitViewModel)
            5 -> (binding as ViewNewVideosModuleBinding).bind(getItem(position) as NewVideosViewModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        // viewType comes from getItemViewType, so any number outside 0 to 5 throws here.
        val binding: ViewDataBinding = when (viewType) {
            0 -> inflateCustomMessage(parent, lifecycleOwner)
            1 -> inflateNextVisit(parent, lifecycleOwner)
            2 -> inflateNoUpcomingVisit(parent, lifecycleOwner)
            3 -> inflateUpcomingClasses(parent, lifecycleOwner)
            4 -> inflateLastVisit(parent, lifecycleOwner)
            5 -> inflateNewVideos(parent, lifecycleOwner)
            else -> throw IllegalStateException()
        }
        // The holder keeps the binding typed as ViewDataBinding, and onBindViewHolder recovers the
        // concrete type by casting.
        return BindingViewHolder(binding)
    }
}
