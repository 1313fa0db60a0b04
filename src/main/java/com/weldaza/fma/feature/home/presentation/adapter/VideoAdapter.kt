/*
 * Shows VideoItemViewModel items in a RecyclerView. HomeAdapter installs it as the nested adapter
 * of its new-videos module. ItemDiffCallback diffs each submitted list, and each row is an
 * inflated VideoItemBinding held in a BindingViewHolder. Every binding receives the adapter's
 * lifecycle owner, so LiveData used in the item layout updates only while that owner is active.
 */
package com.weldaza.fma.feature.home.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import com.weldaza.fma.core.ui.recycler.binding.BindingViewHolder
import com.weldaza.fma.core.ui.recycler.binding.ItemDiffCallback
import com.weldaza.fma.databinding.VideoItemBinding
import com.weldaza.fma.feature.home.presentation.nextvisit.VideoItemViewModel

class VideoAdapter(private val lifecycleOwner: LifecycleOwner) : ListAdapter<VideoItemViewModel, BindingViewHolder<VideoItemBinding>>(ItemDiffCallback()) {

    override fun onBindViewHolder(holder: BindingViewHolder<VideoItemBinding>, position: Int) {
        holder.binding.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<VideoItemBinding> {
        // Passes false for attachToParent because RecyclerView adds the view to the parent itself.
        val binding = VideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = lifecycleOwner
        return BindingViewHolder(binding)
    }
}
