/*
 * Reads the "ownerId" entry from a string map such as launch extras and saves it to local storage
 * as an Int. A null map or a missing key changes nothing.
 */
package com.weldaza.fma.feature.splash.domain.usecase

import com.weldaza.fma.core.data.storage.local.OwnerIdStorage
import com.weldaza.fma.schedule.OwnerIdConsumer
import timber.log.Timber

class OwnerIdProcessor(private val ownerIdStorage: OwnerIdStorage) : OwnerIdConsumer<Map<String, String>, Unit> {
    fun storeOwnerIdFromMap(map: Map<String, String>?) {
        val ownerId: String = map?.get("ownerId")
                ?: return

        Timber.d("Updating Owner ID with $ownerId")
        // A value that is not a decimal integer makes toInt throw NumberFormatException.
        ownerIdStorage.setValue(ownerId.toInt())
    }

    override fun invoke(params: Map<String, String>?) {
        storeOwnerIdFromMap(params)
    }
}
