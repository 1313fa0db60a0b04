package com.weldaza.fma.feature.home.presentation.mapping

import com.weldaza.fma.domain.schedule.Address
import com.weldaza.fma.domain.schedule.AppointmentDetails
import com.weldaza.fma.schedule.ClassCapacity
import com.weldaza.fma.schedule.ClassItem
import com.weldaza.fma.schedule.ClassLimit
import com.weldaza.fma.schedule.ClassTiming
import com.weldaza.fma.schedule.ClassVisibility
import com.weldaza.fma.schedule.ContentFormat
import com.weldaza.fma.domain.schedule.Enrollment
import com.weldaza.fma.domain.schedule.Pricing
import com.weldaza.fma.domain.schedule.RegistrationStatus
import com.weldaza.fma.schedule.Review
import com.weldaza.fma.domain.schedule.ReviewSource
import com.weldaza.fma.domain.schedule.ReviewType
import com.weldaza.fma.domain.schedule.Site
import com.weldaza.fma.schedule.UserProfile
import com.weldaza.fma.feature.home.presentation.LastVisitState
import com.weldaza.fma.feature.profile.presentation.ProfileType
import com.mindbodyonline.domain.ProgramType
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

// Builds a review entity from the last visit; fields not known here are filled with placeholders.
fun LastVisitState.toRatingEntity(): Review {
    return Review(
        id = this.reviewId ?: 0L,
        rating = this.reviewRating ?: 0,
        type = if (this.type == LastVisitState.LastVisitType.APPOINTMENT) ReviewType.APPOINTMENT else ReviewType.CLASS,
        body = this.reviewBody ?: "",
        source = ReviewSource.Public,
        updatedAt = Date(),
        tenantId = 0,
        clientId = 0,
        site = Site(
            id = this.siteId.toInt(),
            tenantId = 0,
            clientId = 0,
            name = "",
            address = Address("", "", "", "", ""),
            contacts = "",
            siteUrl = "",
            timeZoneId = ZoneId.systemDefault()
        ),
        limit = ClassLimit(
            id = 0,
            name = "",
            biography = "",
            imageUrl = this.staffImageUrl ?: "",
            extra = "",
            summary = false
        ),
        profile = UserProfile(
            id = 0,
            firstName = "",
            lastName = "",
            email = "",
            phoneNumber = "",
            address1 = "",
            city = "",
            state = "",
            postalCode = "",
            country = "",
            isInstructor = false,
            imageUrl = "",
            biography = ""
        ),
        aboutId = if (this.type == LastVisitState.LastVisitType.APPOINTMENT) this.instanceId else this.visitId,
        aboutName = this.name
    )
}

// Builds a visit entity from the last visit; fields not known here are filled with placeholders.
fun LastVisitState.toVisitEntity(): ClassItem {
    return ClassItem(
        programType = if (this.type == LastVisitState.LastVisitType.APPOINTMENT) ProgramType.APPOINTMENT else ProgramType.CLASS,
        name = this.name,
        tenantIdentifier = "",
        id = this.visitId,
        timing = ClassTiming.TbdTiming(LocalDate.MIN),
        site = Site(
            id = this.siteId.toInt(),
            tenantId = 0,
            clientId = 0,
            name = "",
            address = Address("", "", "", "", ""),
            contacts = "",
            siteUrl = "",
            timeZoneId = ZoneId.systemDefault()
        ),
        capacity = ClassCapacity.Limited(
            limit = ClassLimit(
                id = 0,
                name = "",
                biography = "",
                imageUrl = this.staffImageUrl ?: "",
                extra = "",
                summary = false
            )
        ),
        waitlisted = false,
        visibility = if (this.type == LastVisitState.LastVisitType.APPOINTMENT) {
            ClassVisibility.Appointment(
                AppointmentDetails(
                    locationId = 0,
                    uniqueId = this.instanceId,
                    pricing = Pricing.Free,
                    profileId = ""
                )
            )
        } else {
            ClassVisibility.Class(
                Enrollment(
                    id = 0L,
                    classId = this.instanceId,
                    enrolled = true,
                    lateCanAccessVideo = false,
                    registrationStatus = RegistrationStatus.Open,
                    enrolledClients = 0,
                    signUpFee = 0.0f,
                    pricing = Pricing.Free,
                    contentFormat = ContentFormat.Standard
                )
            )
        },
        profileType = ProfileType.Standard
    )
}
