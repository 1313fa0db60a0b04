/*
 * Shows ClassItemViewModel items in a RecyclerView. HomeAdapter installs it as the nested adapter
 * of its upcoming-classes module. ItemDiffCallback diffs each submitted list, and each row is an
 * inflated ClassItemBinding wrapped in a BindingViewHolder. Every binding gets the adapter's
 * lifecycle owner, so LiveData used in its layout updates only while that owner is active.
 */
package com.weldaza.fma.feature.home.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import com.weldaza.fma.core.ui.recycler.binding.BindingViewHolder
import com.weldaza.fma.core.ui.recycler.binding.ItemDiffCallback
import com.weldaza.fma.databinding.ClassItemBinding
import com.weldaza.fma.feature.home.presentation.nextvisit.ClassItemViewModel

class ClassAdapter(private val lifecycleOwner: LifecycleOwner) : ListAdapter<ClassItemViewModel, BindingViewHolder<ClassItemBinding>>(ItemDiffCallback()) {

    override fun onBindViewHolder(holder: BindingViewHolder<ClassItemBinding>, position: Int) {
        // A recycled holder is rebound here with the item now at this position.
        holder.binding.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ClassItemBinding> {
        val binding = ClassItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = lifecycleOwner
        return BindingViewHolder(binding)
    }
}
