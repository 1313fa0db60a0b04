package com.weldaza.fma.common.ui.binding

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** Hands a bound list to its list's adapter. */
object ListBindingAdapter {
    /**
     * Does nothing unless the adapter is a ListAdapter. A null list clears it.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun bindListToAdapter(recyclerView: RecyclerView, items: List<*>?) {
        (recyclerView.adapter as? ListAdapter<Any, *>)?.submitList(items as List<Any>?)
    }
}
