/*
 * Loads the home modules, builds one child view model per module, and forwards each child's
 * outputs into this class's relay LiveData fields, which HomeFragment observes. Forwarding uses
 * observeForever with relay observer objects constructed from the module, this view model and the
 * shared items list, and every registration adds a removal to relays. The removals run before each
 * rebuild and in onCleared, so children of a replaced list stop forwarding. Loading starts in
 * init; later loads come from refresh, forced by the fragment after actions that change visits.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.coalesce.SafeRequestExecutor
import com.weldaza.fma.core.data.deeplink.repository.DeepLinkRepository
import com.weldaza.fma.core.schedule.HomeItem
import com.weldaza.fma.feature.home.domain.usecase.CancelVisitUseCase
import com.weldaza.fma.feature.home.domain.usecase.CheckInUseCase
import com.weldaza.fma.feature.home.domain.usecase.GetHomeModules
import com.weldaza.fma.feature.home.domain.usecase.LeaveWaitlistUseCase
import com.weldaza.fma.feature.home.presentation.HomeResult
import com.weldaza.fma.feature.home.presentation.mapping.toLastVisitState
import com.weldaza.fma.feature.home.presentation.mapping.toPresentation
import com.weldaza.fma.feature.profile.domain.usecase.GetGymSettings
import com.weldaza.fma.schedule.LastVisit
import kotlinx.coroutines.launch

/**
 * The home tab: loads its modules, makes a view model of each, and relays what each module asks for (navigation,
 * results of its actions, reviews, sharing, "view all") to the view.
 */
class HomeViewModel(
    private val getHomeModules: GetHomeModules,
    private val getGymSettings: GetGymSettings,
    private val deepLinkRepository: DeepLinkRepository,
    private val checkIn: CheckInUseCase,
    private val cancelVisit: CancelVisitUseCase,
    private val leaveWaitlist: LeaveWaitlistUseCase
) : ViewModel() {
    /**
     * Event relays for the fragment; it sets each back to null after acting, so a value is handled
     * once.
     */
    val classNavigationRelay = MutableLiveData<NavigationEvent>()
    val visitNavigationRelay = MutableLiveData<NavigationEvent>()
    val cancelRelay = MutableLiveData<CancelState>()
    val checkInRelay = MutableLiveData<CheckInResult>()
    val leaveWaitlistRelay = MutableLiveData<LeaveWaitlistResult>()
    val reviewRelay = MutableLiveData<ReviewAction>()
    val viewAllVideosRelay = MutableLiveData<Boolean>()
    val shareRelay = MutableLiveData<String>()
    val deepLinkRelay = MutableLiveData<Uri>()
    val visitActionRelay = MutableLiveData<VisitAction>()

    /**
     * Null until the first successful load; a failed load leaves the previous list in place.
     */
    private val modulesValue = MutableLiveData<List<ViewModel>>()
    val modules: LiveData<List<ViewModel>> = modulesValue
    /**
     * Cleared on success; a failure stores HomeResult.HomeModules with the error.
     */
    private val errorValue = MutableLiveData<HomeResult?>()
    val error: LiveData<HomeResult?> = errorValue
    private val loadingValue = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingValue

    /** Ends the relays of the modules shown. */
    private val relays = ArrayList<() -> Unit>()

    init {
        // The first, unforced load; the fragment's later forced refreshes bypass the guard.
        refresh(false)
    }

    /** Loads the modules; unless [force]d, only when none are loaded yet. */
    fun refresh(force: Boolean) {
        // An unforced call does nothing once a list exists or a load is running; a forced call
        // always starts a new load, even alongside one already running.
        if (!force && (modulesValue.value != null || loadingValue.value == true)) return
        loadingValue.value = true
        viewModelScope.launch {
            when (val result = SafeRequestExecutor.execute { getHomeModules() }) {
                is Resource.CallSuccess -> {
                    errorValue.value = null
                    modulesValue.value = build(result.data)
                }
                is Resource.CallFailure -> errorValue.value = HomeResult.HomeModules(result.error)
            }
            // Reset after success and failure alike, so the guard in refresh only blocks while a
            // request is in flight.
            loadingValue.value = false
        }
    }

    private fun build(modules: List<LastVisit>): List<ViewModel> {
        // Detaches every observer of the previous children before building new ones; without this
        // they would keep forwarding into the relays.
        relays.forEach { it() }
        relays.clear()
        val items = ArrayList<ViewModel>()
        for (module in modules) {
            // Module types not listed here add nothing to the list.
            when (module) {
                is LastVisit.Entry -> items.add(CustomHomeMessageViewModel().apply { postEntity(module) })
                is LastVisit.UpcomingClass -> items.add(nextVisit(module, items).apply {
                    setState(module.toPresentation())
                    relay(navigation, NextClassNavigationRelay(module, this@HomeViewModel, items))
                    relay(cancelResult, NextClassCancelRelay(module, this@HomeViewModel, items))
                    relay(checkInResult, NextClassCheckInRelay(module, this@HomeViewModel, items))
                    relay(leaveWaitlistResult, NextClassLeaveWaitlistRelay(module, this@HomeViewModel, items))
                })
                is LastVisit.UpcomingAppointment -> items.add(nextVisit(module, items).apply {
                    setState(module.toPresentation())
                    relay(navigation, NextAppointmentNavigationRelay(module, this@HomeViewModel, items))
                    relay(cancelResult, NextAppointmentCancelRelay(module, this@HomeViewModel, items))
                    relay(checkInResult, NextAppointmentCheckInRelay(module, this@HomeViewModel, items))
                    relay(leaveWaitlistResult, NextAppointmentLeaveWaitlistRelay(module, this@HomeViewModel, items))
                })
                is LastVisit.NoUpcomingVisit -> items.add(NoUpcomingVisitViewModel(deepLinkRepository).apply {
                    relay(deepLink, DeepLinkRelay(module, this@HomeViewModel, items))
                })
                is HomeItem.UpcomingClasses -> items.add(UpcomingClassesViewModel(deepLinkRepository).apply {
                    setUpcomingClasses(module)
                    relay(navigation, ClassNavigationRelay(module, this@HomeViewModel, items))
                    relay(deepLink, DeepLinkRelay(module, this@HomeViewModel, items))
                })
                is LastVisit.Class -> items.add(LastVisitViewModel(getGymSettings).apply {
                    setEntity(module.toLastVisitState())
                    relay(actions, LastClassReviewRelay(module, this@HomeViewModel, items))
                })
                is LastVisit.Appointment -> items.add(LastVisitViewModel(getGymSettings).apply {
                    setEntity(module.toLastVisitState())
                    relay(actions, LastAppointmentReviewRelay(module, this@HomeViewModel, items))
                })
                is LastVisit.VideoResult -> items.add(NewVideosViewModel().apply {
                    setEntity(module)
                    relay(message, ShareRelay(module, this@HomeViewModel, items))
                    relay(viewAllClicks, ViewAllVideosRelay(module, this@HomeViewModel, items))
                })
            }
        }
        return items
    }

    /**
     * Both next-visit kinds share this child, given the check-in, cancel and leave-waitlist use
     * cases; its action relay is registered before the caller sets its state.
     */
    private fun nextVisit(module: LastVisit, items: ArrayList<*>) = NextVisitViewModel(checkIn, cancelVisit, leaveWaitlist).apply {
        relay(actions, VisitActionRelay(module, this@HomeViewModel, items))
    }

    /**
     * observeForever is used because this view model has no lifecycle owner; each registration is
     * paired with its removal in relays.
     */
    private fun <T> relay(source: LiveData<T>, observer: Observer<T>) {
        source.observeForever(observer)
        relays.add { source.removeObserver(observer) }
    }

    override fun onCleared() {
        // Removes every observer this class registered; the list itself is not cleared.
        relays.forEach { it() }
    }
}
