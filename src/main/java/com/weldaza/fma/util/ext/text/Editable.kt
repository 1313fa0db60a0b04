package com.weldaza.fma.util.ext.text

import android.text.Editable

/** Removes the leading and trailing whitespace of the text in place. */
fun Editable.trimWhitespace(): Editable {
    val trimmed = toString().trim()
    // Replacing only on a change keeps text watchers quiet and the cursor in place when nothing
    // was trimmed.
    if (trimmed.length != length) replace(0, length, trimmed)
    return this
}
