/*
 * Holds one LastVisit.Entry and derives its title and subtitle as LiveData.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.weldaza.fma.schedule.LastVisit

class CustomHomeMessageViewModel : ViewModel() {
    private val entities = MutableLiveData<LastVisit.Entry>()
    val titles: LiveData<String> = entities.map(LastVisit.Entry::title)
    val subtitles: LiveData<String> = entities.map(LastVisit.Entry::subtitle)

    /**
     * Posts from any thread; only the last of several quick posts is delivered.
     */
    fun postEntity(entity: LastVisit.Entry) = entities.postValue(entity)
}
