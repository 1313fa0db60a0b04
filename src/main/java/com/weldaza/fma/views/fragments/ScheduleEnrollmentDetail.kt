/*
 * Shows one class schedule from the navigation arguments as an enrollment: its name in the toolbar
 * and heading, its staff and location, and its first and last dates with the start time. A sign-up
 * button goes through AddClientsToEnrollmentTask, and this fragment is both the task's caller and
 * its callback. A success disables the button, and a success or a failure each end in an OK
 * dialog.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.model.AddClientsToEnrollmentsResponse
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.presenters.AddClientsToEnrollmentTask
import com.weldaza.fma.shared.ui.toolbar.NavigationToolbarHelper
import com.weldaza.fma.util.date.format.DateFormatProvider
import com.weldaza.fma.util.date.format.DateFormatter
import java.time.ZoneId

/** An enrollment (a series of classes): what, who, where and when, and signing the client up for all of it. */
class ScheduleEnrollmentDetail : BaseFragment(), AddClientsToEnrollmentTask.AddClientsToEnrollmentCallback {
    private val args by NavArgsLazy(ScheduleEnrollmentDetailArgs::class) { requireArguments() }
    /**
     * Created on first use, so the application's credentials manager is only read once the
     * fragment is attached.
     */
    private val task by lazy { AddClientsToEnrollmentTask(this, getFMAApplication().credentialsManager, this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_schedule_enrollment_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val schedule = args.classSchedule
        val name = schedule.classDescription?.name.orEmpty()
        NavigationToolbarHelper.setup(view.findViewById<Toolbar>(R.id.appToolbar).also { it.title = name }, findNavController())
        view.findViewById<TextView>(R.id.enrollmentName).text = name
        view.findViewById<TextView>(R.id.enrollmentStaff).text =
            getString(R.string.book_staff_at_location, schedule.staff?.name.orEmpty(), schedule.location?.name.orEmpty())
        val format = DateFormatProvider.dateFormat()
        view.findViewById<TextView>(R.id.enrollmentDates).text = getString(
            R.string.enrollment_dates,
            DateFormatter.formatDate(schedule.localStartDate, format),
            DateFormatter.formatDate(schedule.localEndDate, format),
            DateFormatter.formatTime(schedule.localStartDate.atTime(schedule.localStartTime).atZone(ZoneId.systemDefault()))
        )
        view.findViewById<Button>(R.id.signUpButton).run {
            // Only an explicit true enables the button; a null or false availability leaves it
            // disabled.
            isEnabled = schedule.available == true
            setOnClickListener { task.start(schedule) }
        }
        // savedInstanceState is non-null on re-creation, so an automatic sign-up runs only the
        // first time the screen is created and isn't sent again after a rotation.
        if (args.autoSignUp && savedInstanceState == null) {
            task.start(schedule)
        }
    }

    override fun onClientsAdded(classSchedule: ClassSchedule, response: AddClientsToEnrollmentsResponse) {
        // The view may already be gone when the task answers, so the button is reached through the
        // nullable view. Disabling it keeps the client from signing up twice.
        view?.findViewById<Button>(R.id.signUpButton)?.isEnabled = false
        showMessage(getString(R.string.enrollment_enrolled, classSchedule.classDescription?.name.orEmpty()))
    }

    override fun onError(error: Exception) {
        // An exception without a message falls back to the generic server data error text.
        showMessage(error.message ?: getString(R.string.server_data_error))
    }

    private fun showMessage(message: String) {
        AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}
