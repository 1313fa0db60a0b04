/*
 * Maps each ProfileViewState emission onto an already inflated edit-profile binding. Flag-driven
 * visibilities for the overlay, content, empty layout, save menu item and field groups are applied
 * first. The state subtype then picks the error, logged-out or save-result side effects. Last, the
 * optional call location, header and form sections are bound, and each one is skipped when it is
 * null. The listeners and text watchers come in through the constructor, so every form bind
 * receives the same instances, while the fragment supplies the menu item, dropdown options,
 * strings and save result stream.
 */
package com.weldaza.fma.feature.profile

import android.app.Activity.RESULT_OK
import android.text.TextWatcher
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.CompoundButton
import android.widget.Toast
import androidx.lifecycle.Observer
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.databinding.FragmentEditProfileBinding
import com.weldaza.fma.feature.common.view.setVisible
import com.weldaza.fma.feature.common.view.bindEmptyMessage
import com.weldaza.fma.feature.common.view.bindErrorMessage
import com.weldaza.fma.feature.common.view.updateConstraintsAnimated
import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import com.weldaza.fma.feature.profile.presentation.binder.bind
import timber.log.Timber

/**
 * Observer that maps high-level ProfileViewState to the pre-bound views.
 */
internal class ProfileStateObserver(
    private val binding: FragmentEditProfileBinding,
    private val emailOptInListener: CompoundButton.OnCheckedChangeListener,
    private val liabilityWaiverListener: CompoundButton.OnCheckedChangeListener,
    private val cellPhoneWatcher: TextWatcher,
    private val workPhoneWatcher: TextWatcher,
    private val homePhoneWatcher: TextWatcher,
    private val cityWatcher: TextWatcher,
    private val streetAddressWatcher: TextWatcher,
    private val postalCodeWatcher: TextWatcher,
    private val emergencyEmailWatcher: TextWatcher,
    private val emergencyNameWatcher: TextWatcher,
    private val emergencyPhoneWatcher: TextWatcher,
    private val emergencyRelationshipWatcher: TextWatcher,
    private val middleNameWatcher: TextWatcher,
    private val fragment: EditProfileFragment,
) : Observer<ProfileViewState> {

    /**
     * Every flag-based visibility is reassigned on each call. The nullable sections further down
     * are only touched when present, so their views keep whatever was last bound when a state
     * carries null for them.
     */
    override fun onChanged(state: ProfileViewState) {
        // The loading overlay, scroll content and empty layout are switched together inside one
        // updateConstraintsAnimated block rather than one at a time.
        binding.root.updateConstraintsAnimated {
            setVisible(binding.loadingOverlay.root, state.isLoadingVisible)
            setVisible(binding.scrollView, state.isContentVisible)
            setVisible(binding.emptyLayout.root, state.isEmptyVisible)
        }

        // menu
        with(fragment.saveMenuItem(binding)) {
            // saveMenuItem can return null, so both assignments use safe calls and are skipped in
            // that case without error.
            this?.isVisible = state.menuState.visible
            this?.isEnabled = state.menuState.enabled
        }

        // wrapper visibility
        binding.formFieldsFlow.visibility = if (state.isFormVisible) VISIBLE else GONE
        binding.userAccountGroup.visibility = if (state.isUserAccountVisible) VISIBLE else GONE
        binding.callLocationGroup.visibility = if (state.isCallLocationVisible) VISIBLE else GONE

        // The subtype only chooses extra side effects. Idle, Loading, Loaded and Empty rely
        // entirely on the shared flag and section handling around this when.
        when (state) {
            ProfileViewState.Idle -> Unit
            is ProfileViewState.Error -> {
                Timber.tag("EditProfileView")
                    .e(state.throwable, "Failed to load profile")
                // The refresh action is built from the fragment, so a retry tapped in the error
                // layout is routed back to that fragment.
                binding.emptyLayout.bindErrorMessage(
                    state.errorTitle,
                    state.errorMessage,
                    refreshAction = EditProfileRetryAction(fragment),
                )
            }

            is ProfileViewState.Loading,
            is ProfileViewState.Loaded,
            is ProfileViewState.Empty -> Unit

            is ProfileViewState.Saving -> fragment.saveResultLiveData()
                .observeResult { result ->
                    when (result) {
                        is Resource.CallSuccess -> {
                            // On a successful save the hosting activity, if still attached, is
                            // finished with RESULT_OK. If the fragment is detached, nothing
                            // happens.
                            fragment.activity?.let {
                                // The result must be set before finish so that it is delivered to
                                // the caller that started this activity.
                                it.setResult(RESULT_OK)
                                it.finish()
                            }
                        }
                        is Resource.CallFailure -> {
                            // A failed save only shows a long toast. The activity is not finished,
                            // so the form stays on screen with its current values.
                            Toast.makeText(
                                binding.root.context,
                                R.string.profile_updatemyinfo_error_updating,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }

            ProfileViewState.LoggedOut -> {
                // The logged-out case reuses the empty layout with a fixed header, an empty
                // sub-header and the default profile drawable, and offers no refresh action,
                // unlike the error case.
                binding.emptyLayout.bindEmptyMessage(
                    header = fragment.getString(R.string.profile_logged_out_header),
                    subHeader = "",
                    drawable = R.drawable.ic_profile_default,
                )
            }
        }

        // call location
        state.callLocation?.let { fragment.bindCallLocation(binding.callLocationLayout, it) }

        // header
        state.header?.let { header ->
            binding.fullName.text = header.name
            // The name colour comes from the state. The email row is hidden rather than shown
            // blank when isEmailVisible is false, and its text is still assigned either way.
            binding.fullName.setTextColor(header.nameColor)
            binding.userEmailAddress.visibility = if (header.isEmailVisible) VISIBLE else GONE
            binding.userEmailAddress.text = header.email
        }

        // form
        state.form?.let { form ->
            // dropdowns
            form.country.bind(
                binding.countryLayout,
                binding.countryInput,
                fragment.countryOptions()
            )
            // Each dropdown gets its option list from the fragment on every bind, together with
            // its own layout and input views.
            form.state.bind(binding.stateLayout, binding.stateInput, fragment.stateOptions())
            form.gender.bind(binding.genderLayout, binding.genderInput, fragment.genderOptions())
            form.referredBy.bind(
                binding.referredByLayout,
                binding.referredByInput,
                fragment.referredByOptions()
            )

            // checkboxes
            form.emailOptIn.bind(
                binding.emailOptInLayout,
                binding.emailOptInCheckbox,
                emailOptInListener
            )
            // The checked-change listeners come from the constructor, so every state hands the
            // binder the same listener instances for these checkboxes.
            form.liabilityWaiver.bind(
                binding.liabilityWaiverLayout,
                binding.liabilityWaiverCheckbox,
                liabilityWaiverListener
            )

            // text fields
            form.cellPhone.bind(binding.cellPhoneLayout, binding.cellPhoneInput, cellPhoneWatcher)
            // Each text field is paired with its own watcher from the constructor. Swapping two
            // arguments here would send edits from one field to another field's watcher.
            form.workPhone.bind(binding.workPhoneLayout, binding.workPhoneInput, workPhoneWatcher)
            form.homePhone.bind(binding.homePhoneLayout, binding.homePhoneInput, homePhoneWatcher)
            form.city.bind(binding.cityLayout, binding.cityInput, cityWatcher)
            form.streetAddress.bind(
                binding.streetAddressLayout,
                binding.streetAddressInput,
                streetAddressWatcher
            )
            form.postalCode.bind(
                binding.postalCodeLayout,
                binding.postalCodeInput,
                postalCodeWatcher
            )
            // Emergency contact form entries map to the emergencyContact-prefixed views, so these
            // pairings are the only link between the two naming schemes.
            form.emergencyEmail.bind(
                binding.emergencyContactEmailLayout,
                binding.emergencyContactEmailInput,
                emergencyEmailWatcher
            )
            form.emergencyName.bind(
                binding.emergencyContactNameLayout,
                binding.emergencyContactNameInput,
                emergencyNameWatcher
            )
            form.emergencyPhone.bind(
                binding.emergencyContactPhoneLayout,
                binding.emergencyContactPhoneInput,
                emergencyPhoneWatcher
            )
            form.emergencyRelationship.bind(
                binding.emergencyContactRelationshipLayout,
                binding.emergencyContactRelationshipInput,
                emergencyRelationshipWatcher,
            )
            // The middle name is bound last among the text fields, with its dedicated watcher.
            form.middleName.bind(
                binding.middleNameLayout,
                binding.middleNameInput,
                middleNameWatcher
            )

            // birthday
            form.birthday.let { birthday ->
                binding.birthdayLayout.visibility = if (birthday.isVisible) VISIBLE else GONE
                // The birthday is bound inline without a watcher. setText runs on every state that
                // carries a form, so it replaces any text currently shown with the state's value.
                binding.birthdayLayout.isEnabled = birthday.isEnabled
                binding.birthdayInput.setText(birthday.text)
            }

            // headers
            binding.emergencyContactInfoHeader.visibility =
                if (form.isEmergencyHeaderVisible) VISIBLE else GONE
            // Section headers follow their own form flags, independently of the visibility of the
            // fields beneath them.
            binding.additionalInfoHeader.visibility =
                if (form.isAdditionalHeaderVisible) VISIBLE else GONE

        }
    }
}
