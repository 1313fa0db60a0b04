/*
 * Builds the navigation requests the home screen can issue, each pairing an action id from the
 * navigation graph with a Bundle of its arguments. Callers can only use the companion factories,
 * because the outer constructor is private and the argument holders are private data classes with
 * value equality. Each bundle is built in getArguments, so an unsupported argument type fails when
 * navigation reads the arguments, not when the request is created. The keys written here must
 * match the ones the destinations read, as with ClassDetailsActivityArgs and
 * AppointmentDetailsActivityArgs.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.feature.authentication.AuthenticationActivity.StartMode
import java.io.Serializable

class HomeFragmentDirections private constructor() {
  private data class ActionNavigationHomeToQuickPickerDialogFragment(
    private val resultListenerKey: String?,
    private val breadcrumbRegion: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigationHome_to_quickPickerDialogFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // A null listener key is stored as a null string entry rather than left out.
      result.putString("resultListenerKey", this.resultListenerKey)
      result.putString("breadcrumbRegion", this.breadcrumbRegion)
      return result
    }
  }

  private data class ActionNavigationHomeToVideoDetailsActivity(
    private val videoId: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigationHome_to_videoDetailsActivity

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The video id goes under the key video_id, unlike the camelCase keys used elsewhere in this
      // file.
      result.putString("video_id", this.videoId)
      return result
    }
  }

  private data class ActionNavigationHomeToAuthenticationActivity(
    private val launchMode: StartMode
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigationHome_to_authenticationActivity

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The mode is written as Parcelable if its type allows it, and otherwise as Serializable,
      // which every Kotlin enum satisfies. A type that is neither throws here, at the moment the
      // arguments are read.
      if (Parcelable::class.java.isAssignableFrom(StartMode::class.java)) {
        result.putParcelable("launchMode", this.launchMode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(StartMode::class.java)) {
        result.putSerializable("launchMode", this.launchMode as Serializable)
      } else {
        throw UnsupportedOperationException(StartMode::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionNavigationHomeToClassDetailsActivity(
    private val classInstanceId: Long,
    private val siteId: Long,
    private val isEnrollment: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigationHome_to_classDetailsActivity

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("classInstanceId", this.classInstanceId)
      result.putLong("siteId", this.siteId)
      // isEnrollment is always written, even when false, so the receiving side never falls back to
      // its default.
      result.putBoolean("isEnrollment", this.isEnrollment)
      return result
    }
  }

  private data class ActionNavigationHomeToAppointmentDetailsActivity(
    private val appointmentVisitId: Long,
    private val siteId: Long
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigationHome_to_appointmentDetailsActivity

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("appointmentVisitId", this.appointmentVisitId)
      result.putLong("siteId", this.siteId)
      return result
    }
  }

  companion object {
    fun quickPicker(resultListenerKey: String?, breadcrumbRegion: String): NavDirections =
        ActionNavigationHomeToQuickPickerDialogFragment(resultListenerKey, breadcrumbRegion)

    fun videoDetails(id: String?): NavDirections = ActionNavigationHomeToVideoDetailsActivity(id)

    /**
     * Actions without arguments use ActionOnlyNavDirections, whose argument Bundle is empty.
     */
    fun initLocation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigationHome_to_initLocationActivity)

    fun authentication(launchMode: StartMode): NavDirections =
        ActionNavigationHomeToAuthenticationActivity(launchMode)

    fun classDetails(
      classInstanceId: Long,
      siteId: Long,
      isEnrollment: Boolean = false
    ): NavDirections = ActionNavigationHomeToClassDetailsActivity(classInstanceId, siteId, isEnrollment)

    /**
     * Produces both keys that AppointmentDetailsActivityArgs.fromBundle requires, so neither id
     * can be left out.
     */
    fun appointmentDetails(appointmentVisitId: Long, siteId: Long): NavDirections =
        ActionNavigationHomeToAppointmentDetailsActivity(appointmentVisitId, siteId)

    fun videoNav(): NavDirections = ActionOnlyNavDirections(R.id.action_navigationHome_to_video_nav)
  }
}
