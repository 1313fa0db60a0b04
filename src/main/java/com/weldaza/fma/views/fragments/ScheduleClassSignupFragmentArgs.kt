/*
 * Reads the one required argument of ScheduleClassSignupFragment from a Bundle. Unlike optional
 * arguments, a missing key or a stored null throws IllegalArgumentException instead of falling
 * back to a default.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.mindbodyonline.domain.ClassTypeObject
import java.io.Serializable

data class ScheduleClassSignupFragmentArgs(
  val classData: ClassTypeObject
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ScheduleClassSignupFragmentArgs {
      bundle.classLoader = ScheduleClassSignupFragmentArgs::class.java.classLoader
      val __classData : ClassTypeObject?
      if (bundle.containsKey("classData")) {
        if (Parcelable::class.java.isAssignableFrom(ClassTypeObject::class.java) ||
            Serializable::class.java.isAssignableFrom(ClassTypeObject::class.java)) {
          __classData = bundle.get("classData") as ClassTypeObject?
        } else {
          throw UnsupportedOperationException(ClassTypeObject::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // This check is needed because the nullable cast accepts null while the property is
        // non-null; once past it, the local is smart-cast to ClassTypeObject for the constructor.
        if (__classData == null) {
          throw IllegalArgumentException("Argument \"classData\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"classData\" is missing and does not have an android:defaultValue")
      }
      return ScheduleClassSignupFragmentArgs(__classData)
    }
  }
}
