/*
 * Supplies an access token by a suspending call; null is allowed.
 */
package com.weldaza.fma.core.domain.repository

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken

interface TokenRepository {
    suspend fun getAccessToken(): AccessToken?
}
