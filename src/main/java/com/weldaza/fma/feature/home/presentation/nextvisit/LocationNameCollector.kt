/*
 * Adapts a String collector to receive SelectedLocation values, emitting only each location's name
 * downstream; LocationNameFlow uses it.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import com.weldaza.fma.storage.CredentialsManager.SelectedLocation
import kotlinx.coroutines.flow.FlowCollector

class LocationNameCollector(private val collector: FlowCollector<String>) : FlowCollector<SelectedLocation> {
    override suspend fun emit(
        value: SelectedLocation
    ) = collector.emit(value.name)
}
