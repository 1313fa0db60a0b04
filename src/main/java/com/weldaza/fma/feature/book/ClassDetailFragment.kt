/*
 * Shows one class from the view model's header, booking and review state, and lets the client book
 * it, join its waitlist, cancel it or add it to a device calendar. The view model is built lazily
 * from the navigation arguments the first time onViewCreated reads it. Booking goes through the
 * view model and reports back through bookResult. Cancelling goes through the cancel presenter,
 * whose onSuccess and onError callbacks show a message; a successful cancel also reloads the
 * class. Adding to a calendar first asks for calendar permission, and the permission results are
 * observed with this fragment handed to the observer.
 */
package com.weldaza.fma.feature.book

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LiveData
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import com.mindbodyonline.domain.VisitCancelStatus
import com.mindbodyonline.domain.apiModels.VisitCancelModel
import com.mindbodyonline.gatekeeper.GateKeeper
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.core.model.StarRating
import com.weldaza.fma.databinding.EmptyMessageBinding
import com.weldaza.fma.feature.book.domain.usecase.model.ClassBooking
import com.weldaza.fma.feature.book.viewmodel.ClassDetailViewModel
import com.weldaza.fma.feature.common.view.bindErrorMessage
import com.weldaza.fma.feature.staff.StaffActivity
import com.weldaza.fma.presenters.VisitCancelPresenter
import com.weldaza.fma.review.details.ReviewDetailsActivity
import com.weldaza.fma.schedule.Bookability
import com.weldaza.fma.schedule.CalendarInfo
import com.weldaza.fma.shared.ui.toolbar.NavigationToolbarHelper
import com.weldaza.fma.views.fragments.BaseFragment
import org.koin.core.parameter.parametersOf

/** A class's details: when and where, who teaches it and its seats; booking, cancelling and adding it to a calendar. */
class ClassDetailFragment : BaseFragment(), VisitCancelPresenter.VisitCancelCallback {
    /**
     * NavArgsLazy reads the arguments through ClassDetailFragmentArgs.fromBundle on first use, so
     * a missing key comes back as 0 or false.
     */
    private val args by NavArgsLazy(ClassDetailFragmentArgs::class, ClassDetailArgumentsProvider(this))
    /**
     * Built once, on first access, with no locking; the class instance id and the enrollment flag
     * are passed as the view model's parameters.
     */
    val viewModel: ClassDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ClassDetailViewModelProvider(this, null, { arguments }, ClassDetailOwnerProvider(this)) {
            parametersOf(args.classInstanceId, args.isEnrollment)
        }() as ClassDetailViewModel
    }
    /**
     * Lives as long as the fragment; onDestroyView clears it, and cancel sets this fragment as its
     * callback again before each call.
     */
    private val cancelPresenter = VisitCancelPresenter()
    /**
     * Set in the book button's handler just before book(), so the message the bookResult observer
     * shows matches whether that click booked the class or joined its waitlist.
     */
    private var bookedMessage = R.string.class_booked

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_class_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val header = viewModel.headerViewModel
        val booking = viewModel.bookingViewModel
        val toolbar = view.findViewById<Toolbar>(R.id.appToolbar)
        NavigationToolbarHelper.setup(toolbar, findNavController())
        // A modal screen shows a close icon in place of the up arrow.
        if (args.isModal) toolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel)
        // A tap does not navigate by itself: it asks the header to dismiss, and the dismiss
        // trigger observed below navigates up.
        toolbar.setNavigationOnClickListener { header.dismiss() }
        header.dismissTrigger.observe(viewLifecycleOwner) { findNavController().navigateUp() }
        viewModel.titleViewModel.title.observe(viewLifecycleOwner) { toolbar.title = it }

        showText(view, R.id.className, header.name)
        showText(view, R.id.classDate, header.date)
        showText(view, R.id.classTime, header.time)
        showText(view, R.id.classRoom, header.location)
        showText(view, R.id.staffName, booking.title)
        showText(view, R.id.staffSubtitle, booking.subtitle)
        val room = view.findViewById<TextView>(R.id.classRoom)
        header.room.observe(viewLifecycleOwner) { room.isVisible = it }
        val staffName = view.findViewById<TextView>(R.id.staffName)
        booking.styleRes.observe(viewLifecycleOwner) { TextViewCompat.setTextAppearance(staffName, it) }
        val seats = view.findViewById<TextView>(R.id.seatsLeft)
        // Example: 1 seat picks the singular plural form with 1 as its argument, and 3 seats picks
        // the other form with 3.
        header.remaining.observe(viewLifecycleOwner) { seats.text = resources.getQuantityString(R.plurals.book_seats_left, it, it) }
        header.capacity.observe(viewLifecycleOwner) { seats.isVisible = it }
        val addToCalendar = view.findViewById<Button>(R.id.addToCalendarButton)
        header.addToCalendarEnabled.observe(viewLifecycleOwner) { addToCalendar.isEnabled = it }
        // Only write permission is requested here; the outcome arrives through the results
        // observer below.
        addToCalendar.setOnClickListener {
            GateKeeper.requestPermissions(
                this,
                Manifest.permission.WRITE_CALENDAR to getString(R.string.permissions_request_calendar, getString(R.string.app_name))
            )
        }
        // Observed for the view's lifetime; the observer is given both the write and read calendar
        // permissions, along with this fragment.
        GateKeeper.results(this).observe(
            viewLifecycleOwner,
            PermissionResultObserver(arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR), this)
        )
        viewModel.booking.observe(viewLifecycleOwner) { showBooking(view, it) }
        // A failure shows the error's own message; any other result shows the booked or waitlisted
        // text chosen in bookedMessage.
        viewModel.bookResult.observe(viewLifecycleOwner) { result ->
            showMessage(if (result is Resource.CallFailure) result.error.message else getString(bookedMessage))
        }
        val reviews = view.findViewById<LinearLayout>(R.id.classReviews)
        viewModel.reviews.observe(viewLifecycleOwner) { list ->
            reviews.removeAllViews()
            reviews.isVisible = list.isNotEmpty()
            list.forEach { review ->
                reviews.addView(TextView(requireContext()).apply {
                    // Each row shows the star rating, the author or an empty string, and the
                    // review text; a tap opens that review's details.
                    text = getString(R.string.class_review_row, StarRating.fromReview(review), review.author.orEmpty(), review.text)
                    setOnClickListener { startActivity(ReviewDetailsActivity.intent(requireContext(), review)) }
                })
            }
        }
        // The note is shown only when the prompt turns visible and the booking has loaded as a
        // success; in any other case nothing is shown.
        booking.notePromptVisible.observe(viewLifecycleOwner) { visible ->
            if (visible) (viewModel.booking.value as? Resource.CallSuccess)?.data?.entity?.let { showMessage(it.prerequisiteNotes) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is cleared along with the view; because cancel sets the callback again
        // each time, a later cancel still reports back.
        cancelPresenter.clear()
    }

    /**
     * Binds the text view with this id to the text for the view's lifetime.
     */
    private fun showText(view: View, id: Int, text: LiveData<String>) {
        val textView = view.findViewById<TextView>(id)
        text.observe(viewLifecycleOwner) { textView.text = it }
    }

    /**
     * A failure shows the error view, whose retry calls load again; a success shows the class
     * content; any other resource hides both.
     */
    private fun showBooking(view: View, resource: Resource<ClassBooking>) {
        val empty = EmptyMessageBinding.bind(view.findViewById(R.id.emptyViewContainer))
        empty.root.isVisible = resource is Resource.CallFailure
        view.findViewById<View>(R.id.classContent).isVisible = resource is Resource.CallSuccess
        if (resource is Resource.CallFailure) {
            empty.bindErrorMessage(getString(R.string.class_error_header), resource.error.message.orEmpty()) { viewModel.load() }
            return
        }
        val classBooking = (resource as Resource.CallSuccess).data
        val entity = classBooking.entity
        view.findViewById<TextView>(R.id.classPlace).text = entity.location.name
        // Opens the staff screen with the staff id and the site id from the arguments, the site id
        // passed as a string.
        view.findViewById<TextView>(R.id.staffName).setOnClickListener {
            startActivity(Intent(requireContext(), StaffActivity::class.java)
                .putExtra("staff_id", entity.staffId).putExtra("site_id", args.siteId.toString()))
        }
        val button = view.findViewById<Button>(R.id.bookButton)
        // Only a limited class disables the button; a booked class keeps it enabled so that it can
        // cancel.
        button.isEnabled = entity.bookabilityState !is Bookability.Limited
        // Example: a waitlistable class shows join waitlist, a booked one cancel, a limited one
        // unavailable, and any other state shows book.
        button.setText(
            when (entity.bookabilityState) {
                is Bookability.Waitlistable -> R.string.class_join_waitlist
                Bookability.Booked -> R.string.class_cancel
                Bookability.Limited -> R.string.book_status_unavailable
                else -> R.string.class_book
            }
        )
        button.setOnClickListener {
            // The order matters: any state but booked books the class, while a booked class is
            // cancelled at once if the entity allows it, or otherwise only after the late cancel
            // warning is accepted.
            when {
                entity.bookabilityState != Bookability.Booked -> {
                    bookedMessage = if (entity.bookabilityState is Bookability.Waitlistable) R.string.class_waitlisted else R.string.class_booked
                    viewModel.book()
                }
                entity.isCancellable() -> cancel(classBooking.visitId, entity.location.id)
                else -> AlertDialog.Builder(requireContext()).setMessage(R.string.class_late_cancel_warning_msg)
                    .setPositiveButton(R.string.class_cancel) { _, _ -> cancel(classBooking.visitId, entity.location.id) }
                    .setNegativeButton(R.string.dialog_not_now, null).show()
            }
        }
    }

    /**
     * The callback is set every time because onDestroyView clears the presenter.
     */
    private fun cancel(visitId: Long, locationId: Int) {
        cancelPresenter.setCallback(this)
        cancelPresenter.cancelVisit(visitId, locationId)
    }

    /**
     * The model's isCancellable is an int matched against the enum's ordinals: cancellable and
     * late cancellable each get their own message, and anything else gets the not allowed one; in
     * every case the class is then reloaded.
     */
    override fun onSuccess(visitCancellation: VisitCancelModel) {
        showMessage(
            getString(
                when (visitCancellation.isCancellable) {
                    VisitCancelStatus.CANCELLABLE.ordinal -> R.string.class_cancelled
                    VisitCancelStatus.LATE_CANCELLABLE.ordinal -> R.string.class_cancelled_late
                    else -> R.string.class_cancel_not_allowed
                }
            )
        )
        viewModel.load()
    }

    override fun onError(e: Exception) {
        // Falls back to the generic server error text when the exception carries no message.
        showMessage(e.message ?: getString(R.string.server_data_error))
    }

    fun chooseCalendar(calendars: List<CalendarInfo>) {
        // Lists each calendar by its name (second) and adds the class to the picked one's id
        // (first); which indexes the same list.
        AlertDialog.Builder(requireContext()).setTitle(R.string.class_choose_calendar)
            .setItems(calendars.map { it.second }.toTypedArray()) { _, which -> addClassToCalendar(calendars[which].first) }
            .show()
    }

    /** Adds the class to the calendar with the given id. */
    fun addClassToCalendar(calendarId: Long) {
        // Only a success carrying true counts as added; a success with false, or a failure, shows
        // the not added message.
        viewModel.headerViewModel.addToCalendar(calendarId) { result ->
            showMessage(getString(if (result is Resource.CallSuccess && result.data) R.string.class_added_to_calendar else R.string.class_not_added_to_calendar))
        }
    }

    fun showPermissionDenied() {
        showMessage(getString(R.string.permissions_calendar_denied))
    }

    private fun showMessage(message: String?) {
        // Skipped once the fragment is detached, since requireContext would throw then.
        if (isAdded) AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}
