package com.weldaza.fma.schedule

/** The signed-in user. */
data class UserProfile(
    val id: Long,
    val username: String,
    val firstName: String,
    val lastName: String,
    val address: String,
    val city: String,
    val state: String,
    val zip: String,
    val gender: String,
    val country: String,
    val isMarketingOptIn: Boolean,
    val mobilePhone: String,
    val profileImageUrl: String
)
