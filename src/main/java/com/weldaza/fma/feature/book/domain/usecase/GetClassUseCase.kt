/*
 * Fetches one class with its visits, maps it to an entity and derives the booking flags the detail
 * screen reads, then looks up the signed-in client's visit. checkNotNull throws an
 * IllegalStateException naming the class id when the response holds no class data.
 */
package com.weldaza.fma.feature.book.domain.usecase

import com.weldaza.fma.feature.book.domain.usecase.model.ClassBooking
import com.weldaza.fma.feature.book.domain.usecase.model.SelectedSession
import com.weldaza.fma.mapper.toEntity
import com.weldaza.fma.model.ClassData
import com.weldaza.fma.network.requests.mbo.GetClassVisitsRequest
import com.weldaza.fma.network.requests.mbo.mboCall
import com.weldaza.fma.schedule.Bookability
import com.weldaza.fma.schedule.ClassResource
import com.weldaza.fma.storage.CredentialsManager

/** One class, with the signed-in client's visit to it. */
class GetClassUseCase(private val credentialsManager: CredentialsManager) {
    suspend operator fun invoke(classId: Long): ClassBooking {
        val response = mboCall { error, listener -> GetClassVisitsRequest(classId, error, listener) }
        val classData: ClassData = checkNotNull(response.classData) { "No class $classId" }
        val entity = classData.toEntity()
        // A class is bookable only when its state is open, and has an assigned room only when its
        // resource is a name; substitutes show in red only when the location settings are loaded
        // and say so.
        val session = SelectedSession(
            isAvailable = classData.isAvailable,
            bookable = entity.bookabilityState is Bookability.Open,
            assignedRoom = entity.resource is ClassResource.Name,
            substituteInRed = credentialsManager.locationSettings?.subsInRed == true,
        )
        // When no visit is found, the visit id is 0, which ClassBooking treats as not booked.
        return ClassBooking(entity, session, response.getVisit(credentialsManager.client?.id)?.id?.toLong() ?: 0)
    }
}
