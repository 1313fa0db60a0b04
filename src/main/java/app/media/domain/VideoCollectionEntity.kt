/*
 * Holds an aggregated category with its videos. Equality and hashing combine both, so list order
 * and each VideoEntity's own equals decide whether two collections match.
 */
package app.media.domain

class VideoCollectionEntity(
    val category: AggregateVideoCategoryEntity,
    val videos: List<VideoEntity>
) {
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is VideoCollectionEntity -> false
        else -> category == other.category && videos == other.videos
    }

    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + videos.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoCollectionEntity(category=$category, videos=$videos)"
    }


}
