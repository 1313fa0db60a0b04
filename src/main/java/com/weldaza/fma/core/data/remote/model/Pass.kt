package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Pass model
 */
data class Pass (
  @field:SerializedName("Id")
  val id: Long? = null,

  @field:SerializedName("ProductId")
  val productId: Long? = null,
  
  @field:SerializedName("Name")
  val name: String? = null,

  @field:SerializedName("TotalSessions")
  val totalSessions: Int? = null,

  @field:SerializedName("SessionsRemaining")
  val sessionsRemaining: Int? = null,

  @field:SerializedName("ExpirationDate")
  val expirationDate: String? = null,

  @field:SerializedName("ActivatedDate")
  val activatedDate: String? = null,

  @field:SerializedName("PaymentDate")
  val paymentDate: String? = null,

  @field:SerializedName("IsUnlimited")
  val isUnlimited: Boolean? = null,

  @field:SerializedName("ProgramId")
  val programId: Int? = null,

  @field:SerializedName("ProgramType")
  val programType: String? = null,

  @field:SerializedName("SiteName")
  val siteName: String? = null,

  @field:SerializedName("SiteId")
  val siteId: Long? = null,

  @field:SerializedName("ClientId")
  val clientId: Long? = null,

  @field:SerializedName("MasterLocationIdLastBookedAt")
  val masterLocationIdLastBookedAt: Long? = null,
)
