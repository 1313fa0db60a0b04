/*
 * Turns a video result into item view models and merges their share texts into one message stream.
 * Each posted result rebuilds the whole list. The old items' share-text sources are first removed
 * from the mediator, so only current items can emit messages.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.weldaza.fma.core.coalesce.MediatorLiveValue
import com.weldaza.fma.coalesce.MutableLiveValue
import com.weldaza.fma.schedule.LastVisit
import com.weldaza.fma.feature.home.presentation.mapping.toVideoEntity

class NewVideosViewModel : ViewModel() {
    private val entityInput = MutableLiveData<LastVisit.VideoResult>()
    private val messageSource = MediatorLiveValue<String>()

    val entries: LiveData<List<VideoItemViewModel>> = entityInput.map { videoResult ->
        entries.value?.forEach { messageSource.removeSource(it.shareText) }
        videoResult.videos.map { response ->
            VideoItemViewModel().also {
                it.setEntity(response.toVideoEntity())
                // The share text of any item is reposted as the shared message.
                messageSource.addSource(it.shareText) { message ->
                    messageSource.postValue(message)
                }
            }
        }
    }
    private val viewAllEvent = MutableLiveValue<Boolean>()
    val viewAllClicks: LiveData<Boolean> = viewAllEvent
    val message: LiveData<String> = messageSource

    fun setEntity(entity: LastVisit.VideoResult) {
        entityInput.postValue(entity)
    }

    fun onViewAllClicked() {
        // Each click posts true as a one-shot event.
        viewAllEvent.postValue(true)
    }
}
