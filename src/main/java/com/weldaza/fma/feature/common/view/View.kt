package com.weldaza.fma.feature.common.view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Runs [action] with the view each time it is clicked. */
fun View.doOnClick(action: (View) -> Unit) = setOnClickListener(action)

/** Hides the on-screen keyboard that the view's window shows. */
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}
