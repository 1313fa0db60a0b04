/*
 * Offers one navigation action that takes no arguments; its ActionOnlyNavDirections hands the
 * destination an empty arguments bundle.
 */
package com.weldaza.fma.views.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.fitbodybykrista.R

class ScheduleClassSignupFragmentDirections {
  companion object {
    fun actionToProfileUpdateCCFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_scheduleClassSignupFragment_to_profileUpdateCCFragment)
  }
}
