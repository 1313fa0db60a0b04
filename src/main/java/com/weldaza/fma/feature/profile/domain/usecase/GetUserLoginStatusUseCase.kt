/*
 * Reports the auth wrapper's sign-in state, unchanged.
 */
package com.weldaza.fma.feature.profile.domain.usecase

import com.mindbodyonline.data.services.MBAuthWrapper

class GetUserLoginStatusUseCase(private val mbAuth: MBAuthWrapper) {
    fun isUserLoggedIn() = mbAuth.isLoggedIn()
}
