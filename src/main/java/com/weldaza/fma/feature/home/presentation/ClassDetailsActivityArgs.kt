/*
 * Carries the class details screen's arguments and converts them to and from a Bundle.
 * classInstanceId and siteId are required. isEnrollment is optional and falls back to false when
 * its key is absent, which matches the default in HomeFragmentDirections.classDetails. toBundle
 * always writes all three keys, so its output passes back through fromBundle into an equal object.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

class ClassDetailsActivityArgs(
  val classInstanceId: Long,
  val siteId: Long,
  val isEnrollment: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("classInstanceId", this.classInstanceId)
    result.putLong("siteId", this.siteId)
    result.putBoolean("isEnrollment", this.isEnrollment)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ClassDetailsActivityArgs) return false
    if (classInstanceId != other.classInstanceId) return false
    if (siteId != other.siteId) return false
    if (isEnrollment != other.isEnrollment) return false
    return true
  }

  override fun hashCode(): Int {
    var result = classInstanceId.hashCode()
    result = 31 * result + siteId.hashCode()
    // The flag adds 1 or 0, so instance 7, site 3 and enrolling give 31 * (31 * 7 + 3) + 1 = 6821.
    result = 31 * result + (if (isEnrollment) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "ClassDetailsActivityArgs(classInstanceId=$classInstanceId, siteId=$siteId," +
            " isEnrollment=$isEnrollment)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ClassDetailsActivityArgs {
      bundle.classLoader = ClassDetailsActivityArgs::class.java.classLoader
      val __classInstanceId : Long
      if (bundle.containsKey("classInstanceId")) {
        __classInstanceId = bundle.getLong("classInstanceId")
      } else {
        // A missing id throws rather than taking a default, since getLong would quietly return 0.
        throw IllegalArgumentException("Required argument \"classInstanceId\" is missing and does not have an android:defaultValue")
      }
      val __siteId : Long
      if (bundle.containsKey("siteId")) {
        __siteId = bundle.getLong("siteId")
      } else {
        throw IllegalArgumentException("Required argument \"siteId\" is missing and does not have an android:defaultValue")
      }
      val __isEnrollment : Boolean
      // An absent key means false, so a bundle built without the flag still parses.
      if (bundle.containsKey("isEnrollment")) {
        __isEnrollment = bundle.getBoolean("isEnrollment")
      } else {
        __isEnrollment = false
      }
      return ClassDetailsActivityArgs(__classInstanceId, __siteId, __isEnrollment)
    }
  }
}
