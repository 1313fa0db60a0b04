/*
 * Builds the navigation actions that leave the booking screen for class details or schedule
 * enrollment details. Callers reach them only through the companion factory, which returns each
 * action as a plain NavDirections. The two private classes hold the arguments and pack them into a
 * Bundle when navigation asks for them. They also define value equality, so two actions with equal
 * arguments compare and hash alike.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.model.ClassSchedule
import java.io.Serializable

class BookNavDirections {
    private class ClassDetailDirections(
        private val classInstanceId: Long,
        private val siteId: Long,
        private val isEnrollment: Boolean,
        private val isModal: Boolean
    ) : NavDirections {
        override fun getActionId(): Int {
            return R.id.action_navigationBook_to_classDetail
        }

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Keys are plain strings, so the receiving destination must read exactly these names.
            // A new argument needs a put here and a matching field in equals, hashCode and
            // toString.
            result.putLong("classInstanceId", this.classInstanceId)
            result.putLong("siteId", this.siteId)
            result.putBoolean("isEnrollment", this.isEnrollment)
            result.putBoolean("isModal", this.isModal)
            return result
        }

        /**
         * Equal only to an object of exactly the same runtime class whose four fields all match,
         * compared in declaration order.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) {
                return true
            } else if (o != null && javaClass == o.javaClass) {
                val that = o as BookNavDirections.ClassDetailDirections
                if (this.classInstanceId != that.classInstanceId) {
                    return false
                } else if (this.siteId != that.siteId) {
                    return false
                } else if (this.isEnrollment != that.isEnrollment) {
                    return false
                } else {
                    return this.isModal == that.isModal
                }
            } else {
                return false
            }
        }

        override fun hashCode(): Int {
            // Folds the fields in with the usual 31 multiplier, counting booleans as 1 or 0.
            // Example: id 5, site 2, enrollment true, modal false gives 5, 157, 4868, 150908.
            var result = java.lang.Long.valueOf(this.classInstanceId).hashCode()
            result = 31 * result + java.lang.Long.valueOf(this.siteId).hashCode()
            result = 31 * result + (if (this.isEnrollment) 1 else 0)
            result = 31 * result + (if (this.isModal) 1 else 0)
            return result
        }

        override fun toString(): String {
            // The label uses an action-style name rather than the class name, so logs show that
            // name.
            return "ActionNavigationBookToClassDetail(" +
                    "classInstanceId=" + this.classInstanceId + ", " +
                    "siteId=" + this.siteId + ", " +
                    "isEnrollment=" + this.isEnrollment + ", " +
                    "isModal=" + this.isModal + ")"
        }
    }

    private class ScheduleEnrollmentDetailDirections(
        private val classSchedule: ClassSchedule,
        private val autoSignUp: Boolean
    ) : NavDirections {
        override fun getActionId(): Int {
            return R.id.action_navigationBook_to_scheduleEnrollmentDetail
        }

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The test looks at the class, not the value. Parcelable wins, Serializable is the
            // fallback, and a class implementing neither makes every call throw.
            if (Parcelable::class.java.isAssignableFrom(ClassSchedule::class.java)) {
                result.putParcelable("classSchedule", this.classSchedule as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(ClassSchedule::class.java)) {
                    throw UnsupportedOperationException("${ClassSchedule::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putSerializable("classSchedule", this.classSchedule as Serializable)
            }
            result.putBoolean("autoSignUp", this.autoSignUp)
            return result
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) {
                return true
            } else if (o != null && javaClass == o.javaClass) {
                val that =
                    o as BookNavDirections.ScheduleEnrollmentDetailDirections
                // Relies on ClassSchedule's own equals; autoSignUp decides only when the schedules
                // match.
                return if (this.classSchedule != that.classSchedule) false else this.autoSignUp == that.autoSignUp
            } else {
                return false
            }
        }

        override fun hashCode(): Int {
            var result = classSchedule.hashCode()
            result = 31 * result + if (this.autoSignUp) 1 else 0
            return result
        }

        override fun toString(): String {
            return "ActionNavigationBookToScheduleEnrollmentDetail(" +
                    "classSchedule=" + this.classSchedule + ", " +
                    "autoSignUp=" + this.autoSignUp + ")"
        }
    }

    /**
     * The action classes are private, so other code can get these actions only as NavDirections,
     * through these two functions.
     */
    companion object ActionFactory {
        fun toClassDetail(
            classInstanceId: Long, siteId: Long, isEnrollment: Boolean, isModal: Boolean
        ): NavDirections {
            return ClassDetailDirections(classInstanceId, siteId, isEnrollment, isModal)
        }

        fun toScheduleEnrollmentDetail(
            classSchedule: ClassSchedule, autoSignUp: Boolean
        ): NavDirections {
            return ScheduleEnrollmentDetailDirections(classSchedule, autoSignUp)
        }
    }
}
