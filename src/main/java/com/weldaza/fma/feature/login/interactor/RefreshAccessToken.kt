/*
 * Fetches the access token from the repository and turns any thrown failure into null, so callers
 * see a missing token and a failed fetch the same way.
 */
package com.weldaza.fma.feature.login.interactor

import com.weldaza.fma.schedule.Interactor
import com.weldaza.fma.core.domain.repository.TokenRepository
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken

class RefreshAccessToken(
    private val tokenRepository: TokenRepository
) : Interactor<Unit, AccessToken?> {

    override suspend operator fun invoke(param: Unit?): AccessToken? {
        return try {
            tokenRepository.getAccessToken()
        } catch (t: Throwable) {
            null
        }
    }
}
