package com.weldaza.fma.feature.home.presentation.nextvisit

import java.util.concurrent.atomic.AtomicReference

/**
 * Tells whether a class visit is checked in, either already or through the check-in action.
 */
internal class IsClassCheckedInLambda(private val isClass: AtomicReference<Boolean?>, private val alreadyCheckedIn: AtomicReference<Boolean?>, private val checkedInWithAction: AtomicReference<Boolean?>) : Function0<Boolean> {

    override fun invoke(): Boolean {
        // Null flags count as false. A non-class visit is never reported as checked in, even if
        // the action flag is set.
        return if (this.isClass.get() == true) {
            this.alreadyCheckedIn.get() == true || this.checkedInWithAction.get() == true
        } else false
    }
}
