package com.weldaza.fma.presentation.common.list.paging

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Only the first matching adapter inside a ConcatAdapter is returned; null when nothing matches or
 * no adapter is set.
 */
object AdapterFinder {
    /** The adapter of [type] that [recyclerView] shows, directly or among its ConcatAdapter's. */
    fun <T> findAdapter(recyclerView: RecyclerView, type: Class<T>): T? =
        when (val adapter = recyclerView.adapter) {
            is ConcatAdapter -> adapter.adapters.firstOrNull { type.isInstance(it) }
            else -> adapter?.takeIf { type.isInstance(it) }
        }?.let { type.cast(it) }
}
