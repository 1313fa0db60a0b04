/* Replacement for the maker's private library (not available): its live session is the identity service's Token. */
package com.mindbodyonline.android.util.api.session.model

typealias LiveSession = com.mindbodyonline.domain.Token
