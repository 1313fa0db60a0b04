/*
 * Shows a list of MoreItem entries as rows of three kinds and passes taps to one shared listener.
 * getItemViewType maps each item to a type code, onCreateViewHolder inflates the matching holder,
 * and onBindViewHolder hands the item to that holder's bind. setItems replaces the whole list and
 * redraws it. Every holder looks up the listener only when a tap happens, so setListener may be
 * called before or after setItems.
 */
package com.weldaza.fma.feature.navigation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.databinding.MoreItemRowBinding
import com.weldaza.fma.databinding.ViewBarcodeMoreRowBinding
import com.weldaza.fma.databinding.ViewMoreSignInBinding
import com.weldaza.fma.feature.common.view.doOnClick
import com.weldaza.fma.feature.navigation.model.MoreItem
import com.weldaza.fma.imaging.loadBarcode
import com.weldaza.fma.util.extensions.display.DensityUtils
import java.lang.ref.WeakReference

internal class MoreAdapter : RecyclerView.Adapter<MoreAdapter.MoreViewHolder>() {

    /**
     * Held weakly, so the caller must keep its own strong reference to the lambda; once it is
     * collected, get() returns null and taps do nothing.
     */
    private var listenerRef: WeakReference<((MoreItem) -> Unit)>? = null
    private var items: List<MoreItem> = ArrayList()

    // View types: -402 plain row, -401 barcode row, -400 sign-in row
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any code that getItemViewType does not return throws NotImplementedError, so a new type
        // code must be added in both places.
        return when (viewType) {
            -402 ->
                MoreItemViewHolder(MoreItemRowBinding.inflate(inflater, parent, false))
            -401 ->
                BarcodeViewHolder(ViewBarcodeMoreRowBinding.inflate(inflater, parent, false))
            -400 ->
                SignInViewHolder(ViewMoreSignInBinding.inflate(inflater, parent, false))
            else -> throw NotImplementedError()
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: MoreViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is MoreItem.BarcodeItem -> -401
            is MoreItem.SignInItem -> -400
            else -> -402
        }
    }

    fun setItems(items: List<MoreItem>) {
        // The list is kept by reference; notifyDataSetChanged rebinds every row because no diff is
        // computed.
        this.items = items
        notifyDataSetChanged()
    }

    fun setListener(listener: (MoreItem) -> Unit) {
        this.listenerRef = WeakReference(listener)
    }

    abstract class MoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: MoreItem)
    }

    inner class MoreItemViewHolder(
        private val binding: MoreItemRowBinding
    ) : MoreViewHolder(binding.root) {
        override fun bind(item: MoreItem) {
            binding.moreItemTitle.text = item.title
            // Holders are recycled, so non-divider rows reset the margin to 0, while a DividerItem
            // gets 8 dp of space above it, converted to pixels for the screen density.
            val dividerSize = if (item is MoreItem.DividerItem) 8 else 0
            // If the params are missing or are not margin params, the margin is left unchanged.
            val layoutParams = itemView.layoutParams as? ViewGroup.MarginLayoutParams
            layoutParams?.topMargin =
                DensityUtils.dpToPx(itemView.context.resources.displayMetrics, dividerSize)

            itemView.doOnClick { listenerRef?.get()?.invoke(item) }
        }
    }

    inner class BarcodeViewHolder(
        private val binding: ViewBarcodeMoreRowBinding
    ) : MoreViewHolder(binding.root) {
        override fun bind(item: MoreItem) {
            // With the -401 mapping only a BarcodeItem arrives here; any other item leaves the row
            // untouched.
            if (item !is MoreItem.BarcodeItem) return
            binding.barcodeTitle.text = item.title
            binding.memberCardBarcode.loadBarcode(item.value, item.format)
            itemView.doOnClick { listenerRef?.get()?.invoke(item) }
        }
    }

    inner class SignInViewHolder(
        private val binding: ViewMoreSignInBinding
    ) : MoreViewHolder(binding.root) {
        override fun bind(item: MoreItem) {
            // Only the button reacts to taps, and the row shows no data from the item.
            binding.moreSignInButton.doOnClick { listenerRef?.get()?.invoke(item) }
        }
    }
}
