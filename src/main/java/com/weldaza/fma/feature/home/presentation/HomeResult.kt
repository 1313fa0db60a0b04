/*
 * A closed set of home results. Its only case, HomeModules, wraps a Throwable.
 */
package com.weldaza.fma.feature.home.presentation

sealed class HomeResult {
  data class HomeModules(private val cause: Throwable) : HomeResult()
}
