package com.weldaza.fma.feature.profile

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.weldaza.fma.feature.common.view.hideKeyboard
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import androidx.appcompat.R

/**
 * A dropdown that can only be picked from, never typed into. Focus hides the keyboard and opens
 * the list.
 */
class NoInputAutocompleteTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.autoCompleteTextViewStyle,
) : MaterialAutoCompleteTextView(context, attrs, defStyleAttr) {
    private val focusChangeListener = OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            hideKeyboard()
            showDropDown()
        }
    }

    init {
        // This calls super directly, so our own listener is not wrapped by the override below.
        super.setOnFocusChangeListener(focusChangeListener)
    }

    override fun setInputType(type: Int) {
        // Every type asked for is replaced, including one set from XML.
        super.setInputType(InputType.TYPE_NULL) // disable direct user text input
    }

    override fun setOnFocusChangeListener(listener: OnFocusChangeListener?) {
        // Requested to set a listener. Allow ours to be called internally but invoke caller's.
        if (listener == null) {
            super.setOnFocusChangeListener(focusChangeListener)
        } else {
            super.setOnFocusChangeListener { view, hasFocus ->
                listener.onFocusChange(view, hasFocus)
                // The caller's listener runs first, then ours.
                focusChangeListener.onFocusChange(view, hasFocus)
            }
        }
    }

    override fun enoughToFilter(): Boolean {
        // Always filter so that clicking the view when there is already text present always shows
        // the drop-down menu
        return true
    }
}
