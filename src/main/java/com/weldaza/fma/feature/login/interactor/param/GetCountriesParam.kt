/*
 * Parameter for fetching countries; forceRefresh defaults to false when omitted.
 */
package com.weldaza.fma.feature.login.interactor.param

internal data class GetCountriesParam(val forceRefresh: Boolean = false)
