/*
 * Hosts the edit-profile form. View callbacks feed each edit into ProfileViewModel under the API
 * field name, and the model's state LiveData drives the form through ProfileStateObserver. That
 * observer also receives the fragment itself, whose internal members expose retry, the save
 * result, the option lists and the call-location text. The toolbar menu calls save and the
 * navigation icon finishes the activity. A birthday picked in the date picker dialog comes back as
 * a navigation result under BIRTHDAY_KEY.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.databinding.FragmentEditProfileBinding
import com.weldaza.fma.feature.common.view.doOnCheckChanged
import com.weldaza.fma.feature.profile.DatePickerDialogFragment.Companion.subscribeToDatePickerResult
import com.weldaza.fma.feature.profile.ProfileViewModel.Companion.COUNTRY
import com.weldaza.fma.feature.profile.ProfileViewModel.Companion.GENDER
import com.weldaza.fma.feature.profile.ProfileViewModel.Companion.REFERRED_BY
import com.weldaza.fma.feature.profile.ProfileViewModel.Companion.STATE
import com.weldaza.fma.feature.profile.presentation.CallLocationState
import com.weldaza.fma.shared.ui.toolbar.NavigationToolbarHelper
import java.time.LocalDate
import java.time.ZoneOffset

/** Edits the signed-in user's profile at the studio (res/navigation/edit_profile_nav.xml); a save finishes with RESULT_OK. */
class EditProfileFragment : Fragment() {
    /**
     * Built on first access through ViewModelCreator and cast to ProfileViewModel; the cast throws
     * if the creator yields another type.
     */
    private val viewModel by lazy {
        ViewModelCreator(this, null, FragmentArgumentsProvider(this), ViewModelOwnerProvider(this), null)() as ProfileViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentEditProfileBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentEditProfileBinding.bind(view)
        with(binding.appToolbar.appToolbar) {
            setTitle(R.string.profile_edit_title)
            inflateMenu(R.menu.edit_profile)
            // The listener does not look at which item was clicked, so every item of this menu
            // triggers save.
            setOnMenuItemClickListener {
                viewModel.save()
                true
            }
            NavigationToolbarHelper.setNavigationClickListener(this) { requireActivity().finish() }
        }
        with(binding) {
            // Each dropdown sends the picked item's text. The view model turns that name back into
            // its code, and a country pick also clears the state and reloads its provinces.
            for ((input, key) in listOf(countryInput to COUNTRY, stateInput to STATE, genderInput to GENDER, referredByInput to REFERRED_BY)) {
                input.setOnItemClickListener { _, _, position, _ -> viewModel.select(key, input.adapter.getItem(position).toString()) }
            }
            birthdayInput.setOnClickListener { openDatePicker() }
            // The keys given to watch must match the names ProfileViewModel reads in loaded();
            // otherwise the edit is kept and sent under a key the form never shows.
            viewModel.state.observe(viewLifecycleOwner, ProfileStateObserver(
                binding, check(emailOptInCheckbox, ProfileViewModel.EMAIL_OPT_IN), check(liabilityWaiverCheckbox, ProfileViewModel.LIABILITY_RELEASE),
                watch(cellPhoneInput, "MobilePhone"), watch(workPhoneInput, "WorkPhone"), watch(homePhoneInput, "HomePhone"),
                watch(cityInput, "City"), watch(streetAddressInput, "AddressLine1"), watch(postalCodeInput, "PostalCode"),
                watch(emergencyContactEmailInput, "EmergencyContactInfoEmail"), watch(emergencyContactNameInput, "EmergencyContactInfoName"),
                watch(emergencyContactPhoneInput, "EmergencyContactInfoPhone"),
                watch(emergencyContactRelationshipInput, "EmergencyContactInfoRelationship"),
                watch(middleNameInput, ProfileViewModel.MIDDLE_NAME), this@EditProfileFragment,
            ))
        }
        // Listens for the picker's result on this destination; the key must equal the resultKey
        // passed in openDatePicker.
        findNavController().subscribeToDatePickerResult(R.id.editProfileFragment, BIRTHDAY_KEY) { viewModel.setBirthday(it) }
    }

    private fun watch(input: EditText, key: String) = input.doAfterTextChanged { viewModel.edit(key, it?.toString()) }

    /**
     * Stores the checked Boolean as "true" or "false", the same strings loaded() compares with.
     */
    private fun check(checkBox: CheckBox, key: String) = checkBox.doOnCheckChanged { viewModel.edit(key, it.toString()) }

    private fun openDatePicker() {
        // Dates become seconds at UTC midnight, matching the UTC date the view model reads back in
        // setBirthday.
        fun LocalDate.epochSeconds() = atStartOfDay().toEpochSecond(ZoneOffset.UTC)
        val today = LocalDate.now(ZoneOffset.UTC)
        // With no stored birthday the picker opens 30 years back from today's UTC date. Its range
        // runs from the first day of 1900 up to today.
        val initial = viewModel.birthday() ?: today.minusYears(30)
        findNavController().navigate(R.id.datePickerDialogFragment, DatePickerDialogFragmentArgs(
            initial.epochSeconds(), LocalDate.of(1900, 1, 1).epochSeconds(), today.epochSeconds(), BIRTHDAY_KEY).toBundle())
    }

    /**
     * Reloads the whole profile, including every option list.
     */
    internal fun retry() = viewModel.load()

    internal fun saveMenuItem(binding: FragmentEditProfileBinding) = binding.appToolbar.appToolbar.menu.findItem(R.id.save)

    /**
     * Wraps the saveResult current at call time. save() assigns a new LiveData each time, so a
     * SaveResult made earlier keeps observing the older one.
     */
    internal fun saveResultLiveData() = SaveResult(viewLifecycleOwner, viewModel.saveResult)

    internal fun bindCallLocation(view: TextView, state: CallLocationState) {
        view.text = state.message
    }

    /**
     * The option lists hold names only, read at call time, and are empty until a load has filled
     * them.
     */
    internal fun countryOptions() = viewModel.options(COUNTRY)

    internal fun stateOptions() = viewModel.options(STATE)

    internal fun genderOptions() = viewModel.options(GENDER)

    internal fun referredByOptions() = viewModel.options(REFERRED_BY)

    private companion object {
        const val BIRTHDAY_KEY = "birthday"
    }
}

/** Loads the profile again after an error. */
internal class EditProfileRetryAction(private val fragment: EditProfileFragment) : (View) -> Unit {
    /**
     * Ignores the clicked view and reloads the profile.
     */
    override fun invoke(view: View) = fragment.retry()
}

/** The outcome of the latest save, followed while the fragment's view lives. */
internal class SaveResult(private val owner: LifecycleOwner, private val result: LiveData<Resource<Unit>>) {
    /**
     * The observation is tied to owner, so it stops when that lifecycle is destroyed.
     */
    fun observeResult(onResult: (Resource<Unit>) -> Unit) = result.observe(owner, Observer(onResult))
}
