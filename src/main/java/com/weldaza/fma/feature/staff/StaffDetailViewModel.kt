/*
 * Loads one staff member as a Resource and fans it out: bio and error are mapped from that one
 * Resource, and the name is kept apart. RefreshState lets the screen ask for a reload and is
 * cleared when a load ends.
 */
package com.weldaza.fma.feature.staff

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.coalesce.SafeRequestExecutor
import com.weldaza.fma.feature.staff.getstaff.GetStaffParam
import com.weldaza.fma.feature.staff.getstaff.GetStaffUseCase
import com.weldaza.fma.model.Staff
import kotlinx.coroutines.launch

/** A staff member's details: their name and bio, or the error that kept them from loading. */
class StaffDetailViewModel(private val getStaff: GetStaffUseCase) : ViewModel() {
    private val staff = MutableLiveData<Resource<Staff>>()
    private val name = MutableLiveData<String>()
    private val refreshState = RefreshState()

    /**
     * Anything but a success, failures included, maps to an empty bio.
     */
    val bio: LiveData<String> = staff.map { (it as? Resource.CallSuccess)?.data?.bio.orEmpty() }
    /**
     * Null unless the latest result is a failure.
     */
    val error: LiveData<Throwable?> = staff.map { (it as? Resource.CallFailure)?.error }

    fun loadStaff(staffId: Long, siteId: String) {
        viewModelScope.launch {
            val result = SafeRequestExecutor.execute { getStaff(GetStaffParam(staffId, siteId)) }
            // Set only on success, so a failed reload keeps the last name.
            if (result is Resource.CallSuccess) name.value = result.data.name
            staff.value = result
            refreshState.done()
        }
    }

    fun staffName(): LiveData<String> = name

    fun refreshState() = refreshState

    /** Asks the screen to load the staff member again: true from a request until the next load ends. */
    class RefreshState {
        private val requests = MutableLiveData<Boolean>()

        fun refreshRequests(): LiveData<Boolean> = requests

        fun requestRefresh() {
            requests.value = true
        }

        internal fun done() {
            // Only a pending request is reset, so a load nobody asked for leaves the value
            // untouched.
            if (requests.value == true) requests.value = false
        }
    }
}
