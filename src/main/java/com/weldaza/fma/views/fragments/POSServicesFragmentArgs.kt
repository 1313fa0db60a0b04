/*
 * Rebuilds the five optional POSServicesFragment arguments from a Bundle. fromBundle reads the
 * four object keys one after another, each defaulting to null when absent. It then reads the
 * clear-items flag, which defaults to false, and passes all five values to the constructor.
 * Nothing here writes a Bundle, so these key strings must match the ones used by whatever code
 * builds it.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.ClassSchedule
import com.mindbodyonline.domain.ClassTypeObject
import java.io.Serializable

/**
 * Every property has a default, so a Bundle with none of the keys still produces a valid instance
 * with four nulls and clearItems false.
 */
data class POSServicesFragmentArgs(
  val classObject: ClassTypeObject? = null,
  val appointment: Appointment? = null,
  val enrollment: ClassSchedule? = null,
  val category: ServiceCategory? = null,
  val clearItems: Boolean = false
) : NavArgs {
  // Labels follow the navigation argument names rather than the property names
  override fun toString(): String =
      "POSServicesFragmentArgs(POSServicesFragmentARGCLASS=$classObject" +
          ", POSServicesFragmentARGAPPOINTMENT=$appointment" +
          ", POSServicesFragmentARGENROLLMENT=$enrollment" +
          ", POSServicesFragmentARGCATEGORY=$category" +
          ", POSServicesFragmentARGCLEARITEMS=$clearItems)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): POSServicesFragmentArgs {
      // The class loader is set before any read so the Bundle can unparcel the app's own types;
      // reading first could fail to resolve those classes.
      bundle.classLoader = POSServicesFragmentArgs::class.java.classLoader
      val __classObject : ClassTypeObject?
      if (bundle.containsKey("POSServicesFragment.ARG_CLASS")) {
        // The check looks at the declared type, not the stored value, so it gives the same answer
        // on every call; the same pattern repeats for each object key below.
        if (Parcelable::class.java.isAssignableFrom(ClassTypeObject::class.java) ||
            Serializable::class.java.isAssignableFrom(ClassTypeObject::class.java)) {
          // A key that is present with a null value yields null, just as an absent key does, while
          // a value of some other type throws ClassCastException here.
          __classObject = bundle.get("POSServicesFragment.ARG_CLASS") as ClassTypeObject?
        } else {
          throw UnsupportedOperationException(ClassTypeObject::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __classObject = null
      }
      val __appointment : Appointment?
      if (bundle.containsKey("POSServicesFragment.ARG_APPOINTMENT")) {
        if (Parcelable::class.java.isAssignableFrom(Appointment::class.java) ||
            Serializable::class.java.isAssignableFrom(Appointment::class.java)) {
          __appointment = bundle.get("POSServicesFragment.ARG_APPOINTMENT") as Appointment?
        } else {
          throw UnsupportedOperationException(Appointment::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __appointment = null
      }
      val __enrollment : ClassSchedule?
      if (bundle.containsKey("POSServicesFragment.ARG_ENROLLMENT")) {
        if (Parcelable::class.java.isAssignableFrom(ClassSchedule::class.java) ||
            Serializable::class.java.isAssignableFrom(ClassSchedule::class.java)) {
          __enrollment = bundle.get("POSServicesFragment.ARG_ENROLLMENT") as ClassSchedule?
        } else {
          throw UnsupportedOperationException(ClassSchedule::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __enrollment = null
      }
      val __category : ServiceCategory?
      if (bundle.containsKey("POSServicesFragment.ARG_CATEGORY")) {
        if (Parcelable::class.java.isAssignableFrom(ServiceCategory::class.java) ||
            Serializable::class.java.isAssignableFrom(ServiceCategory::class.java)) {
          __category = bundle.get("POSServicesFragment.ARG_CATEGORY") as ServiceCategory?
        } else {
          throw UnsupportedOperationException(ServiceCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __category = null
      }
      val __clearItems : Boolean
      if (bundle.containsKey("POSServicesFragment.ARG_CLEAR_ITEMS")) {
        // Bundle.getBoolean returns false when the stored value is not a Boolean, so a wrongly
        // typed value silently acts like an absent key.
        __clearItems = bundle.getBoolean("POSServicesFragment.ARG_CLEAR_ITEMS")
      } else {
        __clearItems = false
      }
      return POSServicesFragmentArgs(__classObject, __appointment, __enrollment, __category,
          __clearItems)
    }
  }
}
