/*
 * Combines three shared references into the answer that the capacity observers publish.
 */
package com.weldaza.fma.feature.book.viewmodel

import java.util.concurrent.atomic.AtomicReference

internal class ClassCapacityCondition(
    private val isBookable: AtomicReference<Boolean?>,
    private val showClassCapacity: AtomicReference<Boolean?>,
    private val classCapacity: AtomicReference<Int?>
) : () -> Boolean {

    /**
     * Unset values count as false, and a null capacity counts as 0, so the result is false.
     */
    override fun invoke(): Boolean =
        showClassCapacity.get() == true && isBookable.get() == true && (classCapacity.get() ?: 0) > 0
}
