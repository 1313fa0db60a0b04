/* Replacement for the maker's private library com.mindbodyonline.android.util (not available): JSON helpers. */
package com.mindbodyonline.android.util

import com.google.gson.Gson

object GsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? = json?.let { gson.fromJson(it, type) }
}
