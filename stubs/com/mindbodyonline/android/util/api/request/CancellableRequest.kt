/* Replacement for the maker's private library com.mindbodyonline.android.util (not available): a request that can be called off. */
package com.mindbodyonline.android.util.api.request

interface CancellableRequest<T> {
    fun cancel()
}
