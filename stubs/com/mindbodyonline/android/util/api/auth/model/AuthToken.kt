/* Replacement for the maker's private library (not available): its auth token is the identity service's Token. */
package com.mindbodyonline.android.util.api.auth.model

typealias AuthToken = com.mindbodyonline.domain.Token
