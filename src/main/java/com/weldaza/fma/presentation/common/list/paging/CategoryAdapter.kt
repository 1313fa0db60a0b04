/*
 * Shows at most one footer row under a paged list, driven by the last LoadState it is given. There
 * is no row while Loaded, a progress bar while Loading, and a tappable error text while Error.
 * submitLoadState compares the row count before and after a change, so RecyclerView gets a
 * matching insert, remove or change notice.
 */
package com.weldaza.fma.presentation.common.list.paging

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fitbodybykrista.R

/** The row under a paged list: a spinner while the next page loads, a retry message when it failed. */
class CategoryAdapter(private val onRetry: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter starts Loaded, so it shows no row until a state is submitted.
     */
    private var state: LoadState = LoadState.Loaded

    fun submitLoadState(loadState: LoadState) {
        // The count must be read before the state changes, because getItemCount is derived from
        // the state.
        val shown = itemCount
        state = loadState
        when {
            shown == 0 && itemCount == 1 -> notifyItemInserted(0)
            shown == 1 && itemCount == 0 -> notifyItemRemoved(0)
            // For example, going from Loading to Error leaves one row on both sides, so the row is
            // changed; this makes RecyclerView rebind it with view type 1. Going from Loaded to
            // Loaded sends no notice.
            itemCount == 1 -> notifyItemChanged(0)
        }
    }

    override fun getItemCount(): Int = if (state == LoadState.Loaded) 0 else 1

    /**
     * The view type only matters while the count is 1, that is while Loading or Error.
     */
    override fun getItemViewType(position: Int): Int = if (state is LoadState.Error) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == 1) {
            TextView(parent.context).apply {
                gravity = Gravity.CENTER
                setText(R.string.video_page_error)
                setOnClickListener { onRetry() }
            }
        } else {
            ProgressBar(parent.context)
        }
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * There is nothing to bind, since each view's content is fixed when it is created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}
