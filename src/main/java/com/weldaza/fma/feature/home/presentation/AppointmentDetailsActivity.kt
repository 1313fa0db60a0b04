/*
 * Shows one appointment by loading the whole home module list again and picking the
 * UpcomingAppointment whose visitId matches the navigation argument. The page is filled in a
 * lifecycleScope coroutine, so the work is cancelled when the activity is destroyed. If the load
 * fails or no module matches, only the name field shows a generic error and the other fields stay
 * as laid out.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.coalesce.SafeRequestExecutor
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.home.domain.usecase.GetHomeModules
import com.weldaza.fma.feature.home.presentation.mapping.toPresentation
import com.weldaza.fma.feature.home.presentation.nextvisit.FormatDateMapper
import com.weldaza.fma.feature.home.presentation.nextvisit.FormatTimeMapper
import com.weldaza.fma.schedule.ClassCapacity
import com.weldaza.fma.schedule.LastVisit
import com.weldaza.fma.shared.ui.toolbar.NavigationToolbarHelper
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/** The client's appointment: what it is, when and with whom (from the home tab's modules). */
class AppointmentDetailsActivity : BmaAppCompatActivity() {
    private val getHomeModules: GetHomeModules by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appointment_details)
        val toolbar = findViewById<Toolbar>(R.id.appToolbar)
        NavigationToolbarHelper.setNavigationClickListener(toolbar) { finish() }
        // Throws when the intent carries no extras, so the activity must be started with its
        // navigation arguments.
        val args = AppointmentDetailsActivityArgs.fromBundle(requireNotNull(intent.extras))
        lifecycleScope.launch {
            val result = SafeRequestExecutor.execute { getHomeModules() }
            val appointment = (result as? Resource.CallSuccess)?.data?.filterIsInstance<LastVisit.UpcomingAppointment>()
                ?.firstOrNull { it.visitId == args.appointmentVisitId }
            if (appointment == null) {
                findViewById<TextView>(R.id.appointmentName).setText(R.string.generic_error_message)
                return@launch
            }
            val state = appointment.toPresentation()
            toolbar.title = state.name
            findViewById<TextView>(R.id.appointmentName).text = state.name
            findViewById<TextView>(R.id.appointmentDate).text = FormatDateMapper().apply(state)
            // A null from FormatTimeMapper shows the TBD text instead.
            findViewById<TextView>(R.id.appointmentTime).text = FormatTimeMapper().apply(state) ?: getString(R.string.enrollment_time_tbd)
            // Only Limited capacity carries a staff member; otherwise the field is given null and
            // shows no text.
            findViewById<TextView>(R.id.appointmentStaff).text = (appointment.item.capacity as? ClassCapacity.Limited)?.limit?.name
        }
    }
}
