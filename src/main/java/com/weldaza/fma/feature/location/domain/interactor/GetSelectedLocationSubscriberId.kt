package com.weldaza.fma.feature.location.domain.interactor

import com.weldaza.fma.storage.CredentialsManager

/** The subscriber (the studio's site) of the selected location. */
class GetSelectedLocationSubscriberId(private val credentialsManager: CredentialsManager) {
    /**
     * Throws IllegalStateException when no studio is selected; otherwise the site id as a Long.
     */
    suspend operator fun invoke(): Long =
        checkNotNull(credentialsManager.selectedLocation) { "No studio selected" }.siteId.toLong()
}
