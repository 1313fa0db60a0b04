package app.media.domain

import app.media.data.category.CategoryVideoPage

/**
 * Suspend API for loading categories, paged category videos and single videos, so callers must run
 * it inside a coroutine. getCollectionById starts at page 0 unless a page is given.
 */
interface CategoryRepository {
    suspend fun getAllCategories() : List<Category>
    suspend fun findCategoryById(id:String): Category

    suspend fun getCollectionById(id:Int, page: Int = 0): CategoryVideoPage
    suspend fun getCategoryNamed(name: String): VideoCollectionEntity?
    suspend fun getVideoById(id: String): VideoEntity
}
