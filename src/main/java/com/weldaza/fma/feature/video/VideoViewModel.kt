/*
 * Loads every video category with its collection, sorts them and publishes the outcome as one
 * Resource in LiveData for VideoFragment.
 */
package com.weldaza.fma.feature.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media.domain.CategoryRepository
import app.media.domain.SortField
import app.media.domain.VideoCollectionEntity
import app.media.domain.comparator
import com.weldaza.fma.coalesce.Resource
import kotlinx.coroutines.launch

/** The video tab: each category with its count and first videos, sorted by [SORT]. */
class VideoViewModel(private val repository: CategoryRepository) : ViewModel() {
    private val categoriesData = MutableLiveData<Resource<List<VideoCollectionEntity>>>()
    val categories: LiveData<Resource<List<VideoCollectionEntity>>> = categoriesData

    fun load() {
        // Skips the fetch once any result, success or failure, has been published. refresh always
        // fetches.
        if (categoriesData.value == null) refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // Fetches the category list, then one collection per category, in order. If any call
            // throws, the whole result becomes a CallFailure and no partial list is kept.
            categoriesData.value = try {
                val order = SORT.comparator()
                Resource.CallSuccess(repository.getAllCategories()
                    .map { repository.getCollectionById(it.id.toInt()).toCollection(it) }
                    .sortedWith { first, second -> order.compare(first.category, second.category) })
            } catch (e: Exception) {
                Resource.CallFailure(e)
            }
        }
    }

    /**
     * Holds a sort field and an ascending flag; comparator() turns the pair into the order applied
     * to each collection's category.
     */
    companion object {
        /** By name, ascending. */
        val SORT = SortField.NAME to true
    }
}
