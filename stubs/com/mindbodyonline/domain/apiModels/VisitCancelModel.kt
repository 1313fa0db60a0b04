/*
 * Replacement for the maker's private library com.mindbodyonline.domain (not available): the answer to cancelling
 * a visit, parsed with Gson; isCancellable is a VisitCancelStatus ordinal.
 */
package com.mindbodyonline.domain.apiModels

class VisitCancelModel {
    @JvmField
    var isCancellable: Int = 0
}
