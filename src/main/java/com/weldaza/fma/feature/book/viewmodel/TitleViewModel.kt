/*
 * Holds a class detail posted from any thread and exposes its title as live data, which updates on
 * the main thread after each post.
 */
package com.weldaza.fma.feature.book.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.schedule.ClassDetail

class TitleViewModel : ViewModel() {

    private val entityState = MutableLiveData<ClassDetail>()

    val title: LiveData<String> = Transformations.map(entityState) { it.title }

    fun setEntity(entity: ClassDetail) {
        entityState.postValue(entity)
    }
}
