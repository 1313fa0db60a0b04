/*
 * Builds the navigation actions that lead away from the More screen, with one factory per
 * destination in the Actions companion. Destinations without an argument use
 * ActionOnlyNavDirections with a fixed action id. The authentication and promos destinations wrap
 * their single argument in a private NavDirections class. That class puts the argument into a
 * Bundle only when getArguments is called, under a string key the receiving screen must read by
 * the same name. Two such objects compare equal whenever their arguments are equal.
 */
package com.weldaza.fma.feature.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.core.data.remote.model.PromosGroup
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import java.io.Serializable

class MoreFragmentDirections {
    companion object Actions {
        /**
         * A new object is built on each call, and the argument's type is not checked until
         * getArguments runs.
         */
        fun toAuthentication(launchMode: AuthenticationActivity.StartMode): NavDirections {
            return ActionMoreFragmentToAuthenticationActivity(
                launchMode
            )
        }

        fun toBuy(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_moreFragment_to_buy_nav)
        }

        fun toContact(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_moreFragment_to_contactFragment)
        }

        fun toNotifications(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_moreFragment_to_notificationFragment)
        }

        fun toPerkville(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_moreFragment_to_perkvilleMainFragment)
        }

        fun toProfileMemberCard(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_moreFragment_to_profileMemberCardFragment)
        }

        fun toReviews(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_moreFragment_to_reviewsFragment)
        }

        fun toSettings(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_moreFragment_to_settingsFragment)
        }

        fun toWhatsHot(group: PromosGroup): NavDirections {
            return ActionMoreFragmentToWhatsHotFragment(
                group
            )
        }
    }

    /**
     * Carries the start mode for the authentication activity; equality, hash and text all come
     * from that one value.
     */
    private class ActionMoreFragmentToAuthenticationActivity(
        private val launchMode: AuthenticationActivity.StartMode
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_moreFragment_to_authenticationActivity

        /**
         * The test is on the declared class, not the runtime instance, so every call takes the
         * same branch. For example, if StartMode is an enum that does not implement Parcelable,
         * the first check fails. The second passes because every enum is Serializable, so the
         * value is stored with putSerializable.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(
                        AuthenticationActivity.StartMode::class.java
                    )
                ) {
                    // The key must match the argument name the authentication destination reads.
                    result.putParcelable("launchMode", launchMode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(
                        AuthenticationActivity.StartMode::class.java
                    )
                ) {
                    result.putSerializable("launchMode", launchMode as Serializable)
                } else {
                    // Reached only if StartMode is neither Parcelable nor Serializable, and thrown
                    // when navigation asks for the arguments, not when the direction is built.
                    throw UnsupportedOperationException(
                        AuthenticationActivity.StartMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        override fun hashCode(): Int {
            return launchMode.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionMoreFragmentToAuthenticationActivity) return false

            // Relies on StartMode's own equals, so two directions with equal modes count as the
            // same navigation request.
            return launchMode == other.launchMode
        }

        override fun toString(): String {
            return "ActionMoreFragmentToAuthenticationActivity(launchMode=$launchMode)"
        }
    }

    /**
     * Follows the same pattern for a PromosGroup, stored under a key written out as a literal
     * string.
     */
    private class ActionMoreFragmentToWhatsHotFragment(
        private val promosGroup: PromosGroup
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_moreFragment_to_whatsHotFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PromosGroup::class.java)) {
                    // Parcelable is checked first, so a type that implements both interfaces is
                    // stored as a Parcelable.
                    result.putParcelable("PromosFragment.ARG_PROMOS_GROUP", promosGroup as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PromosGroup::class.java)) {
                    result.putSerializable(
                        "PromosFragment.ARG_PROMOS_GROUP",
                        promosGroup as Serializable
                    )
                } else {
                    throw UnsupportedOperationException(
                        PromosGroup::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        /**
         * Hash and equality use only promosGroup, so PromosGroup's own equals decides whether two
         * directions match.
         */
        override fun hashCode(): Int {
            return promosGroup.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionMoreFragmentToWhatsHotFragment) return false

            return promosGroup == other.promosGroup
        }

        /**
         * The label in this text differs from the bundle key; code that reads the argument must
         * use the key from getArguments.
         */
        override fun toString(): String {
            return "ActionMoreFragmentToWhatsHotFragment(" +
                "PromosFragmentARGPROMOSGROUP=$promosGroup)"
        }
    }
}
