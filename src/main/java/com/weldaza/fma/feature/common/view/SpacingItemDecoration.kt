/*
 * RecyclerView calls getItemOffsets for each item. The configured ItemIndex matches at most one
 * position, and the Edge chooses which sides of that item's offset rect receive the spacing.
 */
package com.weldaza.fma.feature.common.view

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

// Decoration that applies the given spacing on the chosen edge(s) of the item matched by the index
class SpacingItemDecoration(
    private val index: ItemIndex,
    private val direction: Edge,
    private val spacing: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        position: Int,
        parent: RecyclerView
    ) {
        when {
            // LastItem compares against itemCount minus one, for example 4 for five items. With no
            // adapter the target is -1, which no position equals, so nothing is applied.
            when (index) {
                is ItemIndex.Index -> position == index.position
                is ItemIndex.FirstItem -> position == 0
                is ItemIndex.LastItem -> position == (parent.adapter?.itemCount?.minus(1) ?: -1)
            } -> {
                // Only the chosen sides are written, and the other sides keep whatever the rect
                // already holds.
                when (direction) {
                    Edge.TOP -> outRect.top = spacing
                    Edge.LEFT -> outRect.left = spacing
                    Edge.RIGHT -> outRect.right = spacing
                    Edge.BOTTOM -> outRect.bottom = spacing
                    Edge.ALL -> {
                        outRect.top = spacing
                        outRect.left = spacing
                        outRect.right = spacing
                        outRect.bottom = spacing
                    }
                }
            }
        }
    }
}
