/* Replacement for the maker's private library com.mindbodyonline.domain (not available): how a visit was cancelled. */
package com.mindbodyonline.domain

enum class VisitCancelStatus {
    CANCELLABLE,
    LATE_CANCELLABLE,
    NOT_CANCELLABLE
}
