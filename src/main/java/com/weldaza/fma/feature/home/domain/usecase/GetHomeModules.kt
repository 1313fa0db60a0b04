package com.weldaza.fma.feature.home.domain.usecase

import com.mindbodyonline.data.services.MBAuthWrapper
import com.weldaza.fma.feature.home.data.HomeApi
import com.weldaza.fma.feature.home.data.toDomain
import com.weldaza.fma.schedule.LastVisit
import com.weldaza.fma.storage.CredentialsManager

/** The home tab's modules at the selected site, for the signed-in user's client or, signed out, for nobody. */
class GetHomeModules(private val api: HomeApi, private val credentialsManager: CredentialsManager, private val auth: MBAuthWrapper) {
    /**
     * A site id that is missing or not a number is sent as 0. Modules the app can't map are
     * dropped, keeping the service's order for the rest.
     */
    suspend operator fun invoke(): List<LastVisit> =
        api.modules(credentialsManager.site?.siteId?.toLongOrNull() ?: 0L, auth.getUser()?.id).homeModules.orEmpty().mapNotNull { it.toDomain() }
}
