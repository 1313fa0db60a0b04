/*
 * Loads a category and its first page of videos, then wraps them in a PagedList whose later pages
 * are fetched as the list asks. The paging library's fetch and notify work is posted to the main
 * looper and requests run in viewModelScope, so LiveData is set on the main thread. Failures
 * become LoadState errors, not exceptions.
 */
package com.weldaza.fma.feature.video

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import app.media.data.category.CategoryVideoPage
import app.media.domain.Category
import app.media.domain.CategoryRepository
import app.media.domain.VideoEntity
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.presentation.common.list.paging.LoadState
import java.util.concurrent.Executor
import kotlinx.coroutines.launch

/** A category's videos, page by page: [refreshState] for the first page, [loadState] for the pages after it. */
class VideoCategoryViewModel(private val categoryId: String, private val repository: CategoryRepository) : ViewModel() {
    private val mainThread = Handler(Looper.getMainLooper())
    private val mainExecutor = Executor { mainThread.post(it) }

    private val refreshStateData = MutableLiveData<LoadState>()
    val refreshState: LiveData<LoadState> = refreshStateData
    private val loadStateData = MutableLiveData<LoadState>()
    val loadState: LiveData<LoadState> = loadStateData
    private val videosData = MutableLiveData<Resource<CategoryVideos>>()
    val videos: LiveData<Resource<CategoryVideos>> = videosData

    /** Loads the first page unless it is loaded. */
    fun load() {
        // videos stays null until a refresh succeeds, so after a failed first load this tries
        // again.
        if (videosData.value == null) refresh()
    }

    fun refresh() {
        refreshStateData.value = LoadState.Loading
        viewModelScope.launch {
            try {
                val category = repository.findCategoryById(categoryId)
                // A non-numeric category id throws NumberFormatException, which is caught below as
                // a refresh error.
                val first = repository.getCollectionById(categoryId.toInt())
                val videos = PagedList.Builder(PageSource(first), CategoryVideoPage.PAGE_SIZE)
                    .setFetchExecutor(mainExecutor)
                    .setNotifyExecutor(mainExecutor)
                    .build()
                // Reset so a paging error from the previous list doesn't carry over.
                loadStateData.value = LoadState.Loaded
                videosData.value = Resource.CallSuccess(CategoryVideos(category, videos))
                refreshStateData.value = LoadState.Loaded
            } catch (e: Exception) {
                // videos keeps its last value, so a failed refresh leaves the previous list in
                // place.
                refreshStateData.value = LoadState.Error(e)
            }
        }
    }

    class CategoryVideos(val category: Category, val videos: PagedList<VideoEntity>)

    /** The pages after [first], fetched as the list nears its end. */
    private inner class PageSource(private val first: CategoryVideoPage) : PageKeyedDataSource<Int, VideoEntity>() {
        /**
         * The first page is already in memory. With a null previous key there is nothing before
         * it, and loadBefore does nothing.
         */
        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, VideoEntity>) =
            callback.onResult(first.videos, null, first.nextPage)

        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, VideoEntity>) = Unit

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, VideoEntity>) {
            loadStateData.value = LoadState.Loading
            viewModelScope.launch {
                try {
                    // params.key is the last page's nextPage; the list stops calling loadAfter
                    // once a page returns a null next key.
                    val page = repository.getCollectionById(categoryId.toInt(), params.key)
                    loadStateData.value = LoadState.Loaded
                    callback.onResult(page.videos, page.nextPage)
                } catch (e: Exception) {
                    // On failure the callback is not called; the error shows only through
                    // loadState.
                    loadStateData.value = LoadState.Error(e)
                }
            }
        }
    }
}
