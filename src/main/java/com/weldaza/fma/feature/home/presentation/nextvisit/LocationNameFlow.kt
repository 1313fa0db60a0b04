package com.weldaza.fma.feature.home.presentation.nextvisit

import com.weldaza.fma.storage.CredentialsManager.SelectedLocation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the name of every location coming from the source flow.
@OptIn(InternalCoroutinesApi::class)
class LocationNameFlow(private val source: Flow<SelectedLocation>) : Flow<String> {
    /**
     * Each collect starts a new collection of the source, and this wrapper buffers nothing.
     */
    override suspend fun collect(
        collector: FlowCollector<String>
    ) = source.collect(LocationNameCollector(collector))
}
