package com.weldaza.fma.feature.book.domain.usecase

import com.weldaza.fma.error.ApiException
import com.weldaza.fma.network.requests.mbo.GetClassesRequest
import com.weldaza.fma.network.requests.mbo.mboCall

/** Books the signed-in client into a class, or onto its waitlist when it is full. */
class BookClassUseCase {
    suspend operator fun invoke(classId: Long, waitlist: Boolean) {
        val response = mboCall { error, listener -> GetClassesRequest.addClientToClass(classId, waitlist, error, listener) }
        // The call can succeed while a class still reports a failed action; the first such class
        // turns into an exception, with its own message or else the response's.
        val failed = response.classes.orEmpty().firstOrNull { it.hasFailedAction() }
        if (failed != null) {
            throw ApiException(failed.mergedMessages.firstOrNull() ?: response.message)
        }
    }
}
