/*
 * Keeps the latest next-visit state and derives from it, through LiveData maps and mediators, what
 * the view shows: date, time, cancel and waitlist flags, whether check-in is open, and the primary
 * action's label and icon. setState feeds the whole chain, and values mapped from the state stay
 * unset until it has been called once. Each action method reads the latest state and runs one
 * use-case call as a flow wrapped by asResourceFlow. It hands the start, error and result phases
 * to callback objects that receive this view model. Navigation and actions leave through their own
 * event streams.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.analytics.Analytics
import com.weldaza.fma.coalesce.MutableLiveValue
import com.weldaza.fma.core.data.asResourceFlow
import com.weldaza.fma.feature.home.domain.usecase.CancelVisitUseCase
import com.weldaza.fma.feature.home.domain.usecase.CheckInUseCase
import com.weldaza.fma.feature.home.domain.usecase.LeaveWaitlistUseCase
import com.weldaza.fma.feature.home.presentation.CancellationPolicy
import com.weldaza.fma.feature.home.presentation.EnrollmentStatus
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.ReservationType
import com.weldaza.fma.schedule.ContentFormat
import common.analytics.event.result.CancelOutcome
import common.tracking.operation.status.OperationStatus
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/** The home tab's next visit: its date and time, its primary action (check in, join the stream, details), cancel, leave the waitlist. */
class NextVisitViewModel(
    val checkInUseCase: CheckInUseCase,
    private val cancelVisit: CancelVisitUseCase,
    private val leaveWaitlist: LeaveWaitlistUseCase
) : ViewModel() {

    /**
     * Written only by setState, with value rather than postValue, so setState must be called on
     * the main thread.
     */
    private val stateInput = MutableLiveData<NextVisitState>()
    val state: LiveData<NextVisitState> = stateInput

    val cancelResult = MutableLiveData<CancelState>()
    /**
     * inProgress and checkInLoading both feed the primary action's label.
     */
    val inProgress = MutableLiveData<Boolean>()
    /**
     * checkedIn feeds isCheckedIn together with the state.
     */
    val checkedIn = MutableLiveData<Boolean>()
    val checkInLoading = MutableLiveData<Boolean>()
    val checkInResult = MutableLiveData<CheckInResult>()
    val leavingWaitlist = MutableLiveData<Boolean>()
    val leaveWaitlistResult = MutableLiveData<LeaveWaitlistResult>()
    var checkInStatus: OperationStatus? = null
    var waitlistStatus: OperationStatus? = null

    /**
     * Both event streams are written with postValue, so a value reaches observers on a later
     * main-thread pass even when it is posted from the main thread.
     */
    private val navigationEvent = MutableLiveValue<NavigationEvent>()
    val navigation: LiveData<NavigationEvent> = navigationEvent
    private val actionEvent = MutableLiveValue<VisitAction>()
    val actions: LiveData<VisitAction> = actionEvent

    /** How many minutes before its start a class opens for check-in (the studio service's window). */
    private val checkInWindow = MutableLiveData(CHECK_IN_WINDOW_MINUTES)

    /**
     * Each map runs its mapper on every state change, but only while its result is observed; a
     * field nobody observes is not computed.
     */
    val date: LiveData<String?> = Transformations.map(state, FormatDateMapper())
    val time: LiveData<String?> = Transformations.map(state, FormatTimeMapper())
    val isCancellable: LiveData<Boolean> = Transformations.map(state, IsCancellableMapper())
    val isWaitlisted: LiveData<Boolean> = Transformations.map(state, IsWaitlistedMapper())
    val waitlistPosition: LiveData<Int?> = Transformations.map(state, ExtractWaitlistPositionMapper())

    /**
     * Built in init; each mediator is recomputed whenever any of its sources changes.
     */
    val canCheckIn = MediatorLiveData<Boolean>()
    val isCheckedIn = MediatorLiveData<Boolean>()
    val primaryActionLabel = MediatorLiveData<Int>()
    val primaryActionIcon = MediatorLiveData<Int?>()

    init {
        // These four holders are handed to the lambda and to both of canCheckIn's observers, so a
        // state change and a check-in window change are combined from shared values.
        val isBooked = AtomicReference<Boolean?>()
        val windowMinutes = AtomicReference<Int?>()
        val isClassInProgress = AtomicReference<Boolean?>()
        val remainingMinutes = AtomicReference<Int?>()
        val isCheckInAllowed = IsCheckInAllowedLambda(isBooked, windowMinutes, isClassInProgress, remainingMinutes)
        canCheckIn.addSource(state, CheckInTimingObserver(canCheckIn, isBooked, remainingMinutes, isClassInProgress, isCheckInAllowed))
        canCheckIn.addSource(checkInWindow, CheckInWindowObserver(canCheckIn, windowMinutes, isCheckInAllowed))

        // Same pattern for isCheckedIn: the state and the checkedIn flag feed it through three
        // shared holders.
        val isClass = AtomicReference<Boolean?>()
        val alreadyCheckedIn = AtomicReference<Boolean?>()
        val checkedInWithAction = AtomicReference<Boolean?>()
        val isClassCheckedIn = IsClassCheckedInLambda(isClass, alreadyCheckedIn, checkedInWithAction)
        isCheckedIn.addSource(state, ClassStateObserver(isCheckedIn, isClass, alreadyCheckedIn, isClassCheckedIn))
        isCheckedIn.addSource(checkedIn, CheckedInFlagObserver(isCheckedIn, checkedInWithAction, isClassCheckedIn))

        val active = AtomicReference<Boolean?>()
        val isClassVisit = AtomicReference<Boolean?>()
        val isLiveStream = AtomicReference<Boolean?>()
        val labelCheckedIn = AtomicReference<Boolean?>()
        val windowActive = AtomicReference<Boolean?>()
        // The state reaches the label directly and also through canCheckIn and isCheckedIn, so a
        // single setState can recompute the label more than once.
        val label = PrimaryActionLabelLambda(active, isClassVisit, isLiveStream, labelCheckedIn, windowActive)
        // inProgress and checkInLoading each get their own observer, but both are given the same
        // active holder.
        primaryActionLabel.addSource(inProgress, ActiveFlagObserver(primaryActionLabel, active, label))
        primaryActionLabel.addSource(checkInLoading, ActiveFlagObserver(primaryActionLabel, active, label))
        primaryActionLabel.addSource(isCheckedIn, EnabledFlagObserver(primaryActionLabel, labelCheckedIn, label))
        primaryActionLabel.addSource(canCheckIn, ReadyFlagObserver(primaryActionLabel, windowActive, label))
        primaryActionLabel.addSource(state, CombinedStateObserver(primaryActionLabel, isClassVisit, isLiveStream, label))
        // The icon is derived from the label alone.
        primaryActionIcon.addSource(primaryActionLabel, PrimaryIconObserver(primaryActionIcon))
    }

    fun setState(state: NextVisitState) {
        stateInput.value = state
    }

    /** Checks in, joins the live stream, or opens the visit's details, as the label says. */
    fun onPrimaryAction() {
        // Before the first setState this does nothing.
        val state = state.value ?: return
        // Dispatches on the label's string resource id; a null label or any other id does nothing.
        when (primaryActionLabel.value) {
            R.string.class_check_in -> {
                // Set before the launch, so the label mediator, which observes checkInLoading,
                // updates at once.
                checkInLoading.value = true
                viewModelScope.launch(block = CheckInCoroutine(state, this))
            }
            // The URL comes from whichever of the two live-stream formats the visit has; any other
            // format leaves it null.
            R.string.action_join_live_stream -> {
                val link = (state.contentFormat as? ContentFormat.LiveStreamMindbody)?.liveStreamUrl
                    ?: (state.contentFormat as? ContentFormat.LiveStreamOther)?.liveStreamUrl
                // For example, a live-stream visit that is not joinable yet, or that has no URL,
                // gets Unavailable instead of a join action.
                actionEvent.postValue(if (state.isJoinable && link != null) VisitAction.LiveStreamJoin(Uri.parse(link)) else VisitAction.Unavailable)
            }
            // Appointments are opened by visit id, and enrollments and classes by instance id,
            // each together with the site id.
            R.string.view_details -> navigationEvent.postValue(
                when (state.visitType) {
                    ReservationType.APPOINTMENT -> NavigationEvent.ViewAppointmentDetails(state.visitId, state.siteId)
                    ReservationType.ENROLLMENT -> NavigationEvent.ViewEnrollmentDetails(state.instanceId, state.siteId)
                    ReservationType.CLASS -> NavigationEvent.ViewClassDetails(state.instanceId, state.siteId)
                }
            )
        }
    }

    /** Asks to cancel: the view confirms, warning when it would count as late. */
    fun requestCancel() {
        // True only under the late-cancellable policy; a missing state or any other policy gives
        // false.
        cancelResult.value = CancelState.Requested(state.value?.cancellationState == CancellationPolicy.LATE_CANCELLABLE)
    }

    fun cancel(isLate: Boolean) {
        val state = state.value ?: return
        // Anything that is not an appointment, enrollments included, takes the class path.
        val isClass = state.visitType != ReservationType.APPOINTMENT
        viewModelScope.launch {
            // The flow emits the single cancelVisit result. isClass picks the start, error and
            // result callbacks, and isLate is passed to each of them.
            flow { emit(cancelVisit(state)) }.asResourceFlow()
                .onStart(if (isClass) CancelClassStartCoroutine(this@NextVisitViewModel, isLate) else CancelAppointmentStartCoroutine(this@NextVisitViewModel, isLate))
                .catch(if (isClass) CancelClassErrorCoroutine(this@NextVisitViewModel, isLate) else CancelAppointmentErrorCoroutine(this@NextVisitViewModel, isLate))
                .collect(if (isClass) CancelClassCoroutine(state, this@NextVisitViewModel, isLate) else CancelAppointmentCoroutine(state, this@NextVisitViewModel, isLate))
        }
    }

    fun leaveWaitlist() {
        val state = state.value ?: return
        // Returns silently unless the visit is waitlisted with an id.
        val waitlistId = (state.enrollmentState as? EnrollmentStatus.Waitlisted)?.waitlistId ?: return
        viewModelScope.launch {
            // onCompletion runs whether the flow ends normally or with an error.
            flow { emit(leaveWaitlist(waitlistId)) }.asResourceFlow()
                .onStart(LeaveWaitlistStartCoroutine(state, this@NextVisitViewModel))
                .onCompletion(LeaveWaitlistCompletionCoroutine(state, this@NextVisitViewModel))
                .collect(LeaveWaitlistCoroutine(waitlistId, state, this@NextVisitViewModel))
        }
    }

    /**
     * The two report methods differ only in the event name; both send the late flag and the
     * outcome as parameters.
     */
    fun reportClassCancel(isLate: Boolean, outcome: CancelOutcome) {
        Analytics.getInstance().logEvent("ClassCancel", mapOf("isLateCancel" to isLate, "outcome" to outcome))
    }

    fun reportAppointmentCancel(isLate: Boolean, outcome: CancelOutcome) {
        Analytics.getInstance().logEvent("AppointmentCancel", mapOf("isLateCancel" to isLate, "outcome" to outcome))
    }

    private companion object {
        const val CHECK_IN_WINDOW_MINUTES = 60
    }
}
