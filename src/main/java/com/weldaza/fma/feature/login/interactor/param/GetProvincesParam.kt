/*
 * Names the country whose provinces are requested; forceRefresh defaults to false.
 */
package com.weldaza.fma.feature.login.interactor.param

import com.weldaza.fma.schedule.ListItem

internal data class GetProvincesParam(val country: ListItem, val forceRefresh: Boolean = false)
