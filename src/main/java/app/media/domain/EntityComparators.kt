/*
 * Turns a (SortField, ascending) pair into a comparator over aggregated categories. comparable
 * picks the sort key, either the name or the count. The comparator then orders those keys
 * naturally, swapping the operands for descending order.
 */
package app.media.domain

/**
 * Both operands always use the same field, so compareValues only ever compares String with String
 * or Int with Int.
 */
fun SortField.comparable(entity: AggregateVideoCategoryEntity):Comparable<*> =
            when (this) {
                SortField.NAME -> entity.categoryEntity.name
                SortField.COUNT -> entity.count
            }

fun Pair<SortField, Boolean>.comparator(): Comparator<in AggregateVideoCategoryEntity> {

    // we capture whether to sort ascending or descending
    val (_,isAscending) = this

    // A comparator sorting our entity in ascending order
    class AscendingComparator(private val pair: Pair<SortField, Boolean>)  : Comparator<AggregateVideoCategoryEntity>{
        override fun compare(o1: AggregateVideoCategoryEntity, o2: AggregateVideoCategoryEntity): Int {
            return compareValues(pair.first.comparable(o1), pair.first.comparable(o2))
        }
    }

    class DescendingComparator(private val pair: Pair<SortField, Boolean>) : Comparator<AggregateVideoCategoryEntity> {
        override fun compare(o1: AggregateVideoCategoryEntity, o2: AggregateVideoCategoryEntity): Int {
            // Operands are swapped. Sorting by COUNT descending with counts 3 and 5 gives
            // compareValues(5, 3), which is positive, so the entity with 5 comes first.
            return compareValues(pair.first.comparable(o2), pair.first.comparable(o1))
        }
    }
    return if (isAscending)
        AscendingComparator(this)
    else
        DescendingComparator(this)
}
