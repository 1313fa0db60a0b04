package com.weldaza.fma.feature.login.interactor

import com.weldaza.fma.classvisits.model.VerificationParams
import com.weldaza.fma.schedule.Interactor
import com.weldaza.fma.core.domain.repository.UserGatewayRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.login.interactor.param.VerificationEmailParams

class RequestVerificationEmailSent(
    private val userGatewayRepository: UserGatewayRepository,
    private val getSelectedLocation: GetSelectedLocation
) : Interactor<VerificationEmailParams?, Unit> {
    override suspend operator fun invoke(param: VerificationEmailParams?) {
        requireNotNull(param) { throw IllegalStateException("Missing arguments") }

        val location = getSelectedLocation()
        requireNotNull(
            userGatewayRepository.sendVerificationEmail(
                VerificationParams(
                    param.email,
                    location.id
                )
            )
        ) { throw IllegalStateException("Missing arguments") }
    }
}
