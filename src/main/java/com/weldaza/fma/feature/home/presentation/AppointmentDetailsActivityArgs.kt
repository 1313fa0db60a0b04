/*
 * Carries the two required arguments for the appointment details screen and converts them to and
 * from a Bundle. toBundle writes both ids under the same keys that fromBundle reads, so a round
 * trip gives back an equal object. The appointmentDetails action in HomeFragmentDirections writes
 * these same keys.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

class AppointmentDetailsActivityArgs(
  val appointmentVisitId: Long,
  val siteId: Long
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("appointmentVisitId", this.appointmentVisitId)
    result.putLong("siteId", this.siteId)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AppointmentDetailsActivityArgs) return false
    if (appointmentVisitId != other.appointmentVisitId) return false
    if (siteId != other.siteId) return false
    return true
  }

  override fun hashCode(): Int {
    // With small ids the long hashes equal the values, so visit 5 and site 2 give 31 * 5 + 2 =
    // 157.
    var result = appointmentVisitId.hashCode()
    result = 31 * result + siteId.hashCode()
    return result
  }

  override fun toString(): String {
    return "AppointmentDetailsActivityArgs(appointmentVisitId=$appointmentVisitId, siteId=$siteId)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AppointmentDetailsActivityArgs {
      bundle.classLoader = AppointmentDetailsActivityArgs::class.java.classLoader
      val __appointmentVisitId : Long
      // The key check matters because getLong yields 0 for a missing key, which would otherwise
      // pass as a real id.
      if (bundle.containsKey("appointmentVisitId")) {
        __appointmentVisitId = bundle.getLong("appointmentVisitId")
      } else {
        throw IllegalArgumentException("Required argument \"appointmentVisitId\" is missing and does not have an android:defaultValue")
      }
      val __siteId : Long
      if (bundle.containsKey("siteId")) {
        __siteId = bundle.getLong("siteId")
      } else {
        throw IllegalArgumentException("Required argument \"siteId\" is missing and does not have an android:defaultValue")
      }
      return AppointmentDetailsActivityArgs(__appointmentVisitId, __siteId)
    }
  }
}
