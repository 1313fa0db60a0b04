package com.weldaza.fma.mapper

import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.core.data.remote.model.Pass
import com.weldaza.fma.schedule.PassEntity
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

/** A date of the sales API, such as 2021-05-01T00:00:00; the epoch when it sends none. */
private fun String?.toDate(): Date = this?.let { Date.from(LocalDateTime.parse(it).atZone(ZoneId.systemDefault()).toInstant()) } ?: Date(0)

/** A pass of the client's, active while it has not expired and has uses left. */
fun Pass.toEntity(): PassEntity {
    // A missing expiration becomes the epoch, so the pass is inactive. Text with an offset or
    // without a time throws DateTimeParseException.
    val expires = expirationDate.toDate()
    return PassEntity(
        id = id ?: 0,
        productId = productId ?: 0,
        name = name.orEmpty(),
        isActive = expires.after(Date()) && (isUnlimited == true || (sessionsRemaining ?: 0) > 0),
        expireDate = expires,
        activatedDate = activatedDate.toDate(),
        paymentDate = paymentDate.toDate(),
        isUnlimited = isUnlimited == true,
        remaining = sessionsRemaining ?: 0,
        totalCount = totalSessions ?: 0,
        programId = programId ?: 0,
        programType = ProgramType.fromString(programType),
        siteName = siteName.orEmpty(),
        siteId = siteId ?: 0,
        clientId = clientId ?: 0,
    )
}
