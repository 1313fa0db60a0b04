/*
 * Replacement for the maker's private library com.mindbodyonline.data (not available): the session store, whose
 * current session is the signed-in user that MBAuthWrapper keeps.
 */
package com.mindbodyonline.data.services.session.store

import com.mindbodyonline.data.services.MBAuthWrapper
import com.mindbodyonline.domain.User
import org.koin.java.KoinJavaComponent

object SessionStore {
    @JvmStatic
    fun getCurrent(): User = checkNotNull(KoinJavaComponent.get<MBAuthWrapper>(MBAuthWrapper::class.java).getUser()) { "Nobody is signed in" }
}
