/*
 * Maps a domain User to a UserProfile. Each null text field becomes an empty string, a null
 * marketing opt-in becomes false, and the id is copied unchanged.
 */
package com.weldaza.fma.mapper

import com.weldaza.fma.schedule.UserProfile
import com.mindbodyonline.domain.User

fun User.toDomain(): UserProfile {
    return UserProfile(
        id = id,
        username = username ?: "",
        firstName = firstname ?: "",
        lastName = lastname ?: "",
        address = address ?: "",
        city = city ?: "",
        state = state ?: "",
        zip = zip ?: "",
        gender = gender ?: "",
        country = country ?: "",
        isMarketingOptIn = isMarketingOptIn ?: false,
        mobilePhone = mobilePhone ?: "",
        profileImageUrl = profileImageUrl ?: "",
    )
}
