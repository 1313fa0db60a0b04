/*
 * Two view models that load buy-tab data in viewModelScope and publish the result of
 * SafeRequestExecutor.execute as a Resource through LiveData.
 */
package com.weldaza.fma.views.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.coalesce.SafeRequestExecutor
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.feature.buy.data.SalesApi
import com.weldaza.fma.schedule.PassEntity
import kotlinx.coroutines.launch

/** The buy tab: the client's passes and the studio's service categories. */
class BuyServicesViewModel(private val salesApi: SalesApi) : ViewModel() {
    /**
     * Mutable only here; observers get the read-only services.
     */
    private val _services = MutableLiveData<Resource<Pair<List<PassEntity>, List<ServiceCategory>>>>()
    val services: LiveData<Resource<Pair<List<PassEntity>, List<ServiceCategory>>>> = _services

    fun load() {
        viewModelScope.launch {
            // Passes and categories are fetched one after the other. They are published together
            // as one pair once execute returns.
            _services.value = SafeRequestExecutor.execute { salesApi.getPasses() to salesApi.getServiceCategories() }
        }
    }
}

/** The packages of one service category, with their prices. */
class POSServicesViewModel(private val category: ServiceCategory, private val salesApi: SalesApi) : ViewModel() {
    private val _packages = MutableLiveData<Resource<List<CatalogItemOrPackageContainer>>>()
    val packages: LiveData<Resource<List<CatalogItemOrPackageContainer>>> = _packages

    /**
     * Each call starts its own load, and whichever finishes last sets the value.
     */
    fun load() {
        viewModelScope.launch {
            _packages.value = SafeRequestExecutor.execute { salesApi.getPackages(category) }
        }
    }
}
