/*
 * Reads the video library from the JSON API at baseUrl and maps its remote models into Category,
 * VideoEntity and CategoryVideoPage. Every request goes through get, which fetches a JsonElement
 * and re-reads it with the app's Gson.
 */
package app.media.data.category

import android.net.Uri
import app.media.domain.Category
import app.media.domain.CategoryRepository
import app.media.domain.VideoCollectionEntity
import app.media.domain.VideoEntity
import app.media.domain.findByName
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.weldaza.fma.core.data.remote.model.PagedResults
import com.weldaza.fma.core.data.remote.model.VideoModuleData
import com.weldaza.fma.common.json.GsonFactory
import com.weldaza.fma.network.requests.gsonCall
import com.weldaza.fma.core.data.remote.model.Category as RemoteCategory

/** The studio's video library, read from its video API at [baseUrl]; failures are the requests' VolleyErrors. */
class CategoryRemoteRepository(private val baseUrl: String) : CategoryRepository {

    /**
     * A missing results list gives no categories.
     */
    override suspend fun getAllCategories(): List<Category> =
        get<PagedResults<RemoteCategory>>("categories").results.orEmpty()
            .map { Category.NamedCategory(it.id.toString(), it.name.orEmpty(), "") }

    /**
     * Refetches all categories on each call; no match gives UnknownCategory.
     */
    override suspend fun findCategoryById(id: String): Category =
        getAllCategories().firstOrNull { it.id == id } ?: Category.UnknownCategory

    override suspend fun getCollectionById(id: Int, page: Int): CategoryVideoPage {
        val results = get<PagedResults<VideoModuleData>>("categories/$id/videos?page=$page&pageSize=${CategoryVideoPage.PAGE_SIZE}")
        // With 10 results, page 1 gives next 2 (2 * 4 = 8 is below 10), and page 2 gives null (12
        // is not below 10).
        val next = (page + 1).takeIf { it * CategoryVideoPage.PAGE_SIZE < results.resultCount }
        return CategoryVideoPage(results.results.orEmpty().map { it.toVideoEntity() }, results.resultCount, next)
    }

    override suspend fun getCategoryNamed(name: String): VideoCollectionEntity? =
        findByName(getAllCategories(), name)?.let { getCollectionById(it.id.toInt()).toCollection(it) }

    /**
     * Uri.encode stops a slash in the id from changing the path.
     */
    override suspend fun getVideoById(id: String): VideoEntity =
        get<VideoModuleData>("videos/" + Uri.encode(id)).toVideoEntity()

    /**
     * The reified T lets the TypeToken keep generic arguments such as
     * PagedResults<RemoteCategory>.
     */
    private suspend inline fun <reified T> get(path: String): T =
        GsonFactory.gson().fromJson(gsonCall(baseUrl + path, JsonElement::class.java), object : TypeToken<T>() {}.type)

    /**
     * Difficulty keeps the raw value as its id and shows it with underscores as spaces and the
     * first letter capitalized, so all_levels reads All levels.
     */
    private fun VideoModuleData.toVideoEntity() = VideoEntity(
        id = videoId.orEmpty(),
        name = title.orEmpty(),
        note = description.orEmpty(),
        staffName = instructorName.orEmpty(),
        videoFileName = videoUrl.orEmpty(),
        coverImageUrl = imageUrl,
        category = Category.NamedCategory("", categoryName.orEmpty(), ""),
        length = durationInSeconds ?: 0,
        difficulty = VideoEntity.Label(difficulty.orEmpty(), difficulty.orEmpty().replace('_', ' ').replaceFirstChar { it.uppercase() })
    )
}
