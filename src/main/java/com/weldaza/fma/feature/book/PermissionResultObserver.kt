/*
 * Handles calendar permission results for the class detail screen. A granted write permission
 * leads to a request for read permission. Any other granted permission in the watched set loads
 * the calendars, then either adds the class to the only one or lets the user choose. A denial
 * makes the fragment show its denied message.
 */
package com.weldaza.fma.feature.book

import android.Manifest
import androidx.lifecycle.Observer
import com.weldaza.fitbodybykrista.R
import com.mindbodyonline.gatekeeper.GateKeeper
import com.mindbodyonline.gatekeeper.PermissionResult
import com.mindbodyonline.gatekeeper.PermissionStatus

class PermissionResultObserver(
    private val permissions: Array<String>,
    private val fragment: ClassDetailFragment
) : Observer<PermissionResult> {

    override fun onChanged(result: PermissionResult) {
        // Results for permissions outside the array given at construction are ignored.
        if (permissions.contains(result.permissions)) {
            when (val status = result.result) {
                is PermissionStatus.PermissionGranted -> {
                    // write access alone is not enough, read access is requested next
                    if (status.permission == Manifest.permission.WRITE_CALENDAR) {
                        GateKeeper.requestPermissions(
                            fragment,
                            Manifest.permission.READ_CALENDAR to fragment.getString(
                                R.string.permissions_request_calendar, fragment.getString(
                                    R.string.app_name
                                )
                            )
                        )
                    } else {
                        fragment.viewModel.headerViewModel.getCalendars { calendars ->
                            if (calendars.size != 1) {
                                fragment.chooseCalendar(calendars)
                            } else {
                                fragment.addClassToCalendar(calendars.single().first)
                            }
                        }
                    }
                }
                is PermissionStatus.PermissionDenied -> fragment.showPermissionDenied()
            }
        }
    }
}
