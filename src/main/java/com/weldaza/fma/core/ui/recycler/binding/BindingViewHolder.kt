package com.weldaza.fma.core.ui.recycler.binding

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** A row of a list, held by its binding. */
class BindingViewHolder<T : ViewDataBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)

/** Rows are the same when they show the same item (each item is a view model of its own). */
class ItemDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    /**
     * Identity, not equals, so two equal items still count as separate rows.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem === newItem

    /**
     * This is only reached for the same object, so it is always true. A changed row has to arrive
     * as a new object, which is then seen as a removal and an insertion.
     */
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem === newItem
}
