/*
 * Checks that a sort field paired with a Boolean yields the comparator for that field and
 * direction.
 */
package app.media.domain

import org.junit.Assert.assertEquals
import org.junit.Test

class EntityComparatorsTest {
    private val yoga = AggregateVideoCategoryEntity(Category.NamedCategory("1", "Yoga", ""), 3)
    private val boxing = AggregateVideoCategoryEntity(Category.NamedCategory("2", "Boxing", ""), 9)
    private val core = AggregateVideoCategoryEntity(Category.NamedCategory("3", "Core", ""), 5)

    @Test
    fun sortsByTheChosenFieldAndDirection() {
        val all = listOf(yoga, boxing, core)
        // True sorts ascending. By name that gives Boxing, Core, Yoga; by count, false gives 9, 5,
        // 3 and true gives 3, 5, 9.
        assertEquals(listOf(boxing, core, yoga), all.sortedWith((SortField.NAME to true).comparator()))
        assertEquals(listOf(boxing, core, yoga), all.sortedWith((SortField.COUNT to false).comparator()))
        assertEquals(listOf(yoga, core, boxing), all.sortedWith((SortField.COUNT to true).comparator()))
    }
}
