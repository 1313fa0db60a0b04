/*
 * Passes verification-email requests to UserGatewayService unchanged.
 */
package com.weldaza.fma.core.domain.repository

import com.weldaza.fma.classvisits.model.VerificationParams
import com.weldaza.fma.common.data.remote.service.UserGatewayService

/** The identity service's user gateway. */
class UserGatewayRepository(private val service: UserGatewayService) {
    /**
     * The service call returns Unit, so the result is always Unit.
     */
    suspend fun sendVerificationEmail(params: VerificationParams): Any? = service.sendVerificationEmail(params)
}
