package com.weldaza.fma.feature.common.view

import android.view.View

/** Runs [action] with the view each time it is clicked. */
fun View.doOnClick(action: (View) -> Unit) = setOnClickListener(action)
