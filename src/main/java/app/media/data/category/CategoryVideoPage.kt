package app.media.data.category

import app.media.domain.AggregateVideoCategoryEntity
import app.media.domain.Category
import app.media.domain.VideoCollectionEntity
import app.media.domain.VideoEntity

/** One page of a category's videos, the category's video count and the next page's index (null on the last page). */
class CategoryVideoPage(val videos: List<VideoEntity>, val total: Int, val nextPage: Int?) {
    /**
     * The count is the category's total, not this page's size.
     */
    fun toCollection(category: Category) = VideoCollectionEntity(AggregateVideoCategoryEntity(category, total), videos)

    companion object {
        // Sent as the request's pageSize and used to work out the next page.
        const val PAGE_SIZE = 4
    }
}
