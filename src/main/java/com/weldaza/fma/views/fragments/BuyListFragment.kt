/*
 * Base for the buy tab's lists. Subclasses share one layout and hand each loaded Resource to show.
 * show hides the loading indicator and turns a success into rows through the caller's mapper. It
 * then shows either the list or the empty or error message. Rows are two-line items with an
 * optional click.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.databinding.EmptyMessageBinding
import com.weldaza.fma.feature.common.view.bindEmptyMessage
import com.weldaza.fma.feature.common.view.bindErrorMessage

/** A list of the buy tab: its rows once loaded, the empty message when there are none, the error with retry. */
abstract class BuyListFragment : BaseFragment() {
    /** A row: a title, and what to know of it; a tap does [onClick]. */
    class Row(val title: String, val subtitle: String?, val onClick: (() -> Unit)? = null)

    /**
     * Looked up in the view on each access, so it works only after onCreateView.
     */
    protected val toolbar: Toolbar get() = requireView().findViewById(R.id.appToolbar)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_buy, container, false)

    /** Shows [resource] as rows; [emptyHeader] when it has none, and [retry] on the error. */
    protected fun <T> show(resource: Resource<T>, emptyHeader: Int, retry: () -> Unit, rows: (T) -> List<Row>) {
        val view = requireView()
        val list = view.findViewById<RecyclerView>(R.id.buyList)
        val message = EmptyMessageBinding.bind(view.findViewById(R.id.emptyViewContainer))
        view.findViewById<View>(R.id.loadingIndicator).isVisible = false
        /**
         * Only a success is turned into rows; a failure gives none.
         */
        val shown = (resource as? Resource.CallSuccess)?.let { rows(it.data) }.orEmpty()
        /**
         * Exactly one of the list and the message is visible: a success that maps to zero rows
         * shows the empty message.
         */
        list.isVisible = shown.isNotEmpty()
        message.root.isVisible = shown.isEmpty()
        when (resource) {
            is Resource.CallFailure -> message.bindErrorMessage(getString(R.string.buy_error_header), resource.error.message.orEmpty()) { retry() }
            is Resource.CallSuccess -> message.bindEmptyMessage(getString(emptyHeader), "", R.drawable.ic_bottom_nav_buy)
        }
        /**
         * A new adapter on each call replaces all the previous rows.
         */
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = RowAdapter(shown)
    }

    private class RowAdapter(private val rows: List<Row>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = row.title
            // A null subtitle hides the second line, so header rows take one line.
            holder.itemView.findViewById<TextView>(android.R.id.text2).run { text = row.subtitle; isVisible = row.subtitle != null }
            // A null listener clears the click of a row this holder showed before.
            holder.itemView.setOnClickListener(row.onClick?.let { click -> View.OnClickListener { click() } })
        }
    }
}
