/*
 * Chains spinners: each one's adapter holds its hint followed by its items, and choosing an item
 * passes that item's children to the next spinner, which does the same with its own next. Every
 * setter rebuilds the list through setSelectionItems, so the hint, the chain and the single-item
 * flag can be set in any order with the same result.
 */
package com.weldaza.fma.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner of [SelectionItem]s led by a hint. Choosing an item fills the next spinner with the item's children;
 * with [isVisibleOnlyWithMultipleItems], a single item is chosen without showing the spinner.
 */
class SmartSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatSpinner(context, attrs) {
    private var next: SmartSpinner? = null
    private var hint = ""
    private var listener: OnItemSelectedListener? = null
    private var items = emptyList<SelectionItem>()
    var isVisibleOnlyWithMultipleItems = false
        set(value) {
            field = value
            setSelectionItems(items)
        }

    init {
        // Registered on super because the override below only stores the caller's listener; this
        // listener forwards to it after updating the next spinner.
        super.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Choosing the hint passes its empty children, which clears the next spinner.
                next?.setSelectionItems((parent.getItemAtPosition(position) as SelectionItem).children)
                listener?.onItemSelected(parent, view, position, id)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                listener?.onNothingSelected(parent)
            }
        })
    }

    fun setNextSmartSpinner(next: SmartSpinner) {
        this.next = next
        setSelectionItems(items)
    }

    fun setHint(@StringRes hint: Int) {
        this.hint = context.getString(hint)
        setSelectionItems(items)
    }

    fun setSelectionItems(items: List<SelectionItem>) {
        this.items = items
        val single = isVisibleOnlyWithMultipleItems && items.size == 1
        visibility = if (single) View.GONE else View.VISIBLE
        // The hint is a null-valued item at position 0, so the given items sit at positions 1 to
        // n.
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, listOf(SelectionItem(hint, null)) + items)
        setSelection(if (single) 1 else 0)
        // With one hidden item, such as a single country, that item is selected at position 1 and
        // its children go straight to the next spinner. Otherwise the hint is selected and the
        // next spinner is emptied.
        next?.setSelectionItems(if (single) items[0].children else emptyList())
    }

    override fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        this.listener = listener
    }
}
