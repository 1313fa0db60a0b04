/*
 * Turns a token model into a map of username, password, scope and grant_type parameters.
 */
package com.weldaza.fma.mapper

import com.mindbodyonline.domain.TokenModel

fun TokenModel.toParams(): Map<String, String> {
    return mapOf(
        "username" to username,
        "password" to password,
        "scope" to scope,
        "grant_type" to grant_type
    )
}
