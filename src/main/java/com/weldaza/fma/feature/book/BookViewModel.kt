/*
 * Holds the book tab's state for the week from today. load runs the classes use case through the
 * request executor and stores the resulting Resource in allClasses. classes is a mediator that
 * works out the shown list again whenever allClasses or locationId changes. Only a CallSuccess is
 * filtered; any other resource passes through as it is. loading stays true from the call to load
 * until the result is stored.
 */
package com.weldaza.fma.feature.book

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.coalesce.SafeRequestExecutor
import com.weldaza.fma.feature.book.domain.usecase.GetClassesUseCase
import com.weldaza.fma.model.Location
import com.weldaza.fma.schedule.ClassInstance
import com.weldaza.fma.storage.CredentialsManager
import java.time.LocalDate
import kotlinx.coroutines.launch

/** The book tab: the week's classes from today, filtered by location when the filter is open. */
class BookViewModel(private val getClasses: GetClassesUseCase, credentialsManager: CredentialsManager) : ViewModel() {
    private val allClasses = MutableLiveData<Resource<List<ClassInstance>>>()
    /**
     * null means no location filter, so every class passes.
     */
    private val locationId = MutableLiveData<Int?>(null)

    /** The locations the filter offers. */
    val locations: List<Location> = credentialsManager.locations

    val classes: LiveData<Resource<List<ClassInstance>>> = MediatorLiveData<Resource<List<ClassInstance>>>().apply {
        // Example: with locationId 3, a class at location 3 stays and one at location 5 is
        // dropped; with null, the elvis gives true and every class stays.
        val filter = {
            value = when (val resource = allClasses.value) {
                is Resource.CallSuccess -> Resource.CallSuccess(resource.data.filter { locationId.value?.equals(it.location.id) ?: true })
                else -> resource
            }
        }
        addSource(allClasses) { filter() }
        // Until the first load finishes, allClasses is null, so a location change posts nothing
        // instead of a null resource.
        addSource(locationId) { if (allClasses.value != null) filter() }
    }

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _filterVisible = MutableLiveData(false)
    val filterVisible: LiveData<Boolean> = _filterVisible

    fun load() {
        _loading.value = true
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so the value is set there after the suspend
            // call returns and the mediator recomputes at once.
            allClasses.value = SafeRequestExecutor.execute { getClasses(LocalDate.now()) }
            _loading.value = false
        }
    }

    fun toggleFilter() {
        // A null value counts as false, so the first toggle shows the filter.
        _filterVisible.value = _filterVisible.value != true
    }

    /** Shows only the classes at the given location; null shows them all. */
    fun filterByLocation(id: Int?) {
        locationId.value = id
    }
}
