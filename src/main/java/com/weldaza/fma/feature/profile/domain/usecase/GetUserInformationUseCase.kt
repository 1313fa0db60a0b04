/*
 * Produces the user's profile as a Resource flow. It takes the session's stored user unless a
 * refresh is asked for or none is stored; otherwise it fetches the user from the user service by
 * bridging its callbacks into the coroutine.
 */
package com.weldaza.fma.feature.profile.domain.usecase

import com.mindbodyonline.data.services.MBAuthWrapper
import com.mindbodyonline.data.services.http.api.MbDataService
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.core.data.asResourceFlow
import com.weldaza.fma.feature.profile.domain.model.UserInfoRequest
import com.weldaza.fma.mapper.toDomain
import com.weldaza.fma.schedule.UserProfile
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

class GetUserInformationUseCase(private val mbAuth: MBAuthWrapper) {
    operator fun invoke(request: UserInfoRequest): Flow<Resource<UserProfile>> = flow {
        // Only a fetched user is stored back. An error callback resumes with its exception, so
        // nothing is emitted.
        val user = mbAuth.getUser()?.takeUnless { request.refresh } ?: suspendCancellableCoroutine { continuation ->
            MbDataService.getInstance().getUserService().getUser(
                { continuation.resume(it) }, { continuation.resumeWithException(it) })
        }.also { mbAuth.setUser(it) }
        emit(user.toDomain())
    }.asResourceFlow()
}
