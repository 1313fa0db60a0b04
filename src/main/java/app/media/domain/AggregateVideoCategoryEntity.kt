/*
 * Value type pairing a Category with a count, equal only when both the category (by its own
 * equals) and the count match. Instances are sorted by the comparators and held by
 * VideoCollectionEntity.
 */
package app.media.domain

/** A category paired with its aggregated count. */
class AggregateVideoCategoryEntity(
    val categoryEntity: Category,
    val count: Int
) {
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is AggregateVideoCategoryEntity -> false
            else -> categoryEntity == other.categoryEntity && count == other.count
        }

    override fun hashCode(): Int {
        var result = categoryEntity.hashCode()
        // Standard 31-multiplier combination: a category hash of 7 and a count of 2 give 31 * 7 +
        // 2 = 217.
        result = 31 * result + count
        return result
    }

    override fun toString(): String {
        return "AggregateVideoCategoryEntity(categoryEntity=$categoryEntity, count=$count)"
    }


}
