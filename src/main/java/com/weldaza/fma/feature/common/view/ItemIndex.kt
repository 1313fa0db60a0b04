package com.weldaza.fma.feature.common.view

/**
 * Sealed class that represents an index inside a given range - can be `First`/`Last` item
 * in relation to adapter item count, or contain a position property
 */
sealed class ItemIndex {
    object FirstItem : ItemIndex()
    object LastItem : ItemIndex()
    /**
     * Compared directly with the adapter position, so it is zero-based.
     */
    data class Index(
        val position: Int,
    ) : ItemIndex()
}
