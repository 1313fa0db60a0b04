package com.weldaza.fma.feature.home.presentation.nextvisit

import com.weldaza.fitbodybykrista.R
import java.util.concurrent.atomic.AtomicReference

/**
 * Picks the label of the primary action from the current visit flags.
 */
internal class PrimaryActionLabelLambda(private val primaryActionActive: AtomicReference<Boolean?>, private val isClass: AtomicReference<Boolean?>, private val isLiveStream: AtomicReference<Boolean?>, private val checkedIn: AtomicReference<Boolean?>, private val checkInWindowActive: AtomicReference<Boolean?>) : Function0<Int> {

    /**
     * Calculates the appropriate primary action label based on current state.
     *
     * Returns empty message if a primary action is in progress,
     * live stream join label if applicable,
     * check-in label if the class is not checked in and the check-in window is open,
     * or view details label as default.
     */
    override fun invoke(): Int {
        // Branch order matters. A running action blanks the label, and for a live-stream class
        // "join" wins even inside an open check-in window. Null flags count as false.
        return if (this.primaryActionActive.get() == true) {
            R.string.empty_message
        } else if (this.isClass.get() == true && this.isLiveStream.get() == true) {
            R.string.action_join_live_stream
        } else if (this.isClass.get() == true && this.checkedIn.get() != true && this.checkInWindowActive.get() == true) {
            // A null checkedIn counts as not checked in, so check-in is offered.
            R.string.class_check_in
        } else {
            R.string.view_details
        }
    }
}
