/*
 * Models the edit-profile screen as a closed set of states, each fixing whether the loading,
 * content and empty areas show and how the save menu looks. Whether the form, account header and
 * call-location notice show is not stored but follows from which parts a state carries: Loaded and
 * Saving carry form and header, Empty only the notice. The data classes below hold the text, error
 * and enabled values each widget is bound from.
 */
package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.ColorInt

/** What the edit-profile screen shows. */
sealed class ProfileViewState(
    val isLoadingVisible: Boolean = false,
    val isContentVisible: Boolean = false,
    val isEmptyVisible: Boolean = false,
    val menuState: MenuState = MenuState(visible = false, enabled = false),
    val header: HeaderState? = null,
    val form: FormState? = null,
    val callLocation: CallLocationState? = null,
) {
    /**
     * Derived, so visibility can't disagree with whether the data is present.
     */
    val isFormVisible get() = form != null
    val isUserAccountVisible get() = header != null
    val isCallLocationVisible get() = callLocation != null

    /**
     * Idle shows nothing: every flag is false and no part is carried.
     */
    object Idle : ProfileViewState()
    object Loading : ProfileViewState(isLoadingVisible = true)
    object LoggedOut : ProfileViewState(isEmptyVisible = true)
    /**
     * Error shows the empty area rather than content and carries its own title and message.
     */
    class Error(val throwable: Throwable, val errorTitle: String, val errorMessage: String) : ProfileViewState(isEmptyVisible = true)

    /** The user has no profile at the studio yet: the studio completes it. */
    class Empty(callLocation: CallLocationState) : ProfileViewState(isContentVisible = true, callLocation = callLocation)
    class Loaded(header: HeaderState, form: FormState) :
        ProfileViewState(isContentVisible = true, menuState = MenuState(visible = true, enabled = true), header = header, form = form)
    /**
     * Saving keeps the header and form shown beneath the loading indicator, with the menu visible
     * but disabled.
     */
    class Saving(header: HeaderState, form: FormState) :
        ProfileViewState(isLoadingVisible = true, isContentVisible = true, menuState = MenuState(visible = true, enabled = false), header = header, form = form)
}

data class MenuState(val visible: Boolean, val enabled: Boolean)

data class HeaderState(val name: String, @ColorInt val nameColor: Int, val isEmailVisible: Boolean, val email: String?)

data class CallLocationState(val message: String)

data class TextFieldState(val text: String?, val error: String?)

data class DropdownState(val text: String, val error: String?, val isEnabled: Boolean)

data class CheckBoxState(val isChecked: Boolean)

data class BirthdayState(val isVisible: Boolean, val isEnabled: Boolean, val text: String?)

data class FormState(
    val country: DropdownState,
    val state: DropdownState,
    val gender: DropdownState,
    val referredBy: DropdownState,
    val emailOptIn: CheckBoxState,
    val liabilityWaiver: CheckBoxState,
    val cellPhone: TextFieldState,
    val workPhone: TextFieldState,
    val homePhone: TextFieldState,
    val city: TextFieldState,
    val streetAddress: TextFieldState,
    val postalCode: TextFieldState,
    val emergencyEmail: TextFieldState,
    val emergencyName: TextFieldState,
    val emergencyPhone: TextFieldState,
    val emergencyRelationship: TextFieldState,
    val middleName: TextFieldState,
    val birthday: BirthdayState,
    val isEmergencyHeaderVisible: Boolean = true,
    val isAdditionalHeaderVisible: Boolean = true,
)
