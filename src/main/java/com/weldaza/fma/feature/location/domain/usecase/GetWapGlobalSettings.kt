/*
 * Each collection reads the stored settings afresh, falls back to the defaults when none are
 * stored, and maps them to the domain model for the stored location id.
 */
package com.weldaza.fma.feature.location.domain.usecase

import com.weldaza.fma.mapper.toDomain
import com.weldaza.fma.model.WapGlobalSettings
import com.weldaza.fma.schedule.GlobalSettings
import com.weldaza.fma.storage.CredentialsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The branded app's settings at the selected location. */
class GetWapGlobalSettings(private val credentialsManager: CredentialsManager) {
    operator fun invoke(): Flow<GlobalSettings> = flow {
        emit((credentialsManager.wapGlobalSettings ?: WapGlobalSettings.DEFAULT).toDomain(credentialsManager.locationId))
    }
}
