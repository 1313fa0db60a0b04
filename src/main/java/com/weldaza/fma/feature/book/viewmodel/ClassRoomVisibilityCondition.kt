/*
 * Answers true only when both shared room flags hold true; a null flag counts as false.
 */
package com.weldaza.fma.feature.book.viewmodel

import java.util.concurrent.atomic.AtomicReference

internal class ClassRoomVisibilityCondition(
    private val hasAssignedRoom: AtomicReference<Boolean?>,
    private val showClassRoom: AtomicReference<Boolean?>
) : () -> Boolean {

    override fun invoke(): Boolean = showClassRoom.get() == true && hasAssignedRoom.get() == true
}
