/*
 * Reads the ScheduleEnrollmentDetail arguments from a Bundle. classSchedule is required and must
 * not be null, or an IllegalArgumentException is thrown, while autoSignUp defaults to false when
 * absent. The required check runs first, so a Bundle lacking classSchedule fails even if
 * autoSignUp is present.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.weldaza.fma.model.ClassSchedule
import java.io.Serializable

data class ScheduleEnrollmentDetailArgs(
  val classSchedule: ClassSchedule,
  val autoSignUp: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ScheduleEnrollmentDetailArgs {
      bundle.classLoader = ScheduleEnrollmentDetailArgs::class.java.classLoader
      val __classSchedule : ClassSchedule?
      if (bundle.containsKey("classSchedule")) {
        if (Parcelable::class.java.isAssignableFrom(ClassSchedule::class.java) ||
            Serializable::class.java.isAssignableFrom(ClassSchedule::class.java)) {
          __classSchedule = bundle.get("classSchedule") as ClassSchedule?
        } else {
          throw UnsupportedOperationException(ClassSchedule::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__classSchedule == null) {
          throw IllegalArgumentException("Argument \"classSchedule\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"classSchedule\" is missing and does not have an android:defaultValue")
      }
      val __autoSignUp : Boolean
      // An absent key and a stored false both give false, so callers cannot tell them apart; a
      // Bundle holding only classSchedule yields autoSignUp = false.
      if (bundle.containsKey("autoSignUp")) {
        __autoSignUp = bundle.getBoolean("autoSignUp")
      } else {
        __autoSignUp = false
      }
      return ScheduleEnrollmentDetailArgs(__classSchedule, __autoSignUp)
    }
  }
}
