package com.weldaza.fma.feature.profile.domain.usecase

import com.weldaza.fma.storage.CredentialsManager

/** Forgets the location chosen at the previous gym. */
class ClearLocationData(private val credentialsManager: CredentialsManager) {
    suspend operator fun invoke() {
        // Stores -1 as the location id, the value this use case uses for none.
        credentialsManager.locationId = -1
    }
}
