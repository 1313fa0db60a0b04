/* Replacement for the maker's private library com.mindbodyonline.android.util (not available): hears a task's result. */
package com.mindbodyonline.android.util

fun interface TaskCallback {
    fun onTaskComplete(result: Any?)
}
