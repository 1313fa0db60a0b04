/*
 * Sends a verification email for the given address, tagged with the selected location's subscriber
 * id, and fails with IllegalStateException when the param or the repository result is null.
 */
package com.weldaza.fma.feature.login.interactor

import com.weldaza.fma.classvisits.model.VerificationParams
import com.weldaza.fma.schedule.Interactor
import com.weldaza.fma.core.domain.repository.UserGatewayRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.login.interactor.param.VerificationEmailParams

class RequestVerificationEmailSent(
    private val userGatewayRepository: UserGatewayRepository,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId
) : Interactor<VerificationEmailParams?, Unit> {
    override suspend operator fun invoke(param: VerificationEmailParams?) {
        // The lambda throws, so a null param gives IllegalStateException, not the
        // IllegalArgumentException requireNotNull would raise.
        requireNotNull(param) { throw IllegalStateException("Missing arguments") }

        val subscriberId = getSelectedLocationSubscriberId()
        // Only the nullness of the repository result is checked; its value is dropped, so any
        // non-null result ends the call normally.
        requireNotNull(
            userGatewayRepository.sendVerificationEmail(
                VerificationParams(
                    param.email,
                    subscriberId
                )
            )
        ) { throw IllegalStateException("Missing arguments") }
    }
}
