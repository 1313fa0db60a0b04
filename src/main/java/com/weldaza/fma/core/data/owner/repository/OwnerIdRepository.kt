/*
 * Gives the owner id that OwnerIdStorage holds, read on each call.
 */
package com.weldaza.fma.core.data.owner.repository

import com.weldaza.fma.core.data.storage.local.OwnerIdStorage

class OwnerIdRepository(private val storage: OwnerIdStorage) {
    operator fun invoke(): Int = storage.getValue()
}
