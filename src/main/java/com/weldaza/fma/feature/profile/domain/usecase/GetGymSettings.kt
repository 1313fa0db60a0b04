/*
 * Emits one GymSettings each time the flow is collected, from the stored location settings; with
 * none stored, both the store and reviews count as disabled.
 */
package com.weldaza.fma.feature.profile.domain.usecase

import com.weldaza.fma.schedule.GymSettings
import com.weldaza.fma.storage.CredentialsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The selected gym's settings, from its site's settings. */
class GetGymSettings(private val credentialsManager: CredentialsManager) {
    operator fun invoke(): Flow<GymSettings> = flow {
        // Read at collection, not when invoke is called.
        val settings = credentialsManager.locationSettings
        emit(GymSettings(isBuyEnabled = settings?.enableOnlineStore ?: false, reviewsEnabled = settings?.enableReviews ?: false))
    }
}
