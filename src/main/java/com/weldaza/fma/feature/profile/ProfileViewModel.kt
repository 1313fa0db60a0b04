/*
 * Backs the edit-profile form. load, run once from init, fetches the signed-in client and the
 * site's lists. The form is then held as a map of API field names to string values plus a map of
 * dropdown options, both changed in place by the fragment's callbacks. Every Loaded state is
 * rebuilt from these maps by loaded(), so plain edits emit nothing until something calls it. save
 * checks the site's required fields, sends all values with the client's ID and publishes the
 * outcome on a fresh saveResult LiveData.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.coalesce.SafeRequestExecutor
import com.weldaza.fma.feature.login.interactor.param.GetProvincesParam
import com.weldaza.fma.feature.profile.data.ProfileListsRepository
import com.weldaza.fma.feature.profile.domain.usecase.GetUserLoginStatusUseCase
import com.weldaza.fma.feature.profile.presentation.*
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.GetClientsResponse
import com.weldaza.fma.network.requests.mbo.AddOrUpdateClientRequest
import com.weldaza.fma.network.requests.mbo.GetClientRequest
import com.weldaza.fma.network.requests.mbo.mboCall
import com.weldaza.fma.schedule.ListItem
import com.weldaza.fma.storage.CredentialsManager
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The edit-profile form: the signed-in user's client at the studio's site and the form's lists. It keeps the edits
 * by the API's field names, checks the fields the site requires and saves the client (AddOrUpdateClients).
 */
internal class ProfileViewModel(
    private val loginStatus: GetUserLoginStatusUseCase,
    private val lists: ProfileListsRepository,
    private val credentialsManager: CredentialsManager,
    private val context: Context,
) : ViewModel() {
    /**
     * Starts as Idle; load then moves it to LoggedOut, Loading, Empty, Error or Loaded.
     */
    private val mutableState = MutableLiveData<ProfileViewState>(ProfileViewState.Idle)
    val state: LiveData<ProfileViewState> = mutableState

    /** The outcome of the latest save. */
    var saveResult: LiveData<Resource<Unit>> = MutableLiveData()
        /**
         * Replaced by each save, so observers must read it again after calling save.
         */
        private set

    /**
     * Null until a load finds a client. save returns early without one, and loaded() asserts it.
     */
    private var client: Client? = null
    /**
     * Values are strings or null, keyed by the companion's names and the literal keys in fields().
     * Checkbox edits are stored as "true" or "false", dropdowns as codes, and the birth date as
     * yyyy-MM-ddTHH:mm:ss.
     */
    private val values = HashMap<String, String?>()
    private val options = HashMap<String, List<ListItem>>()
    /**
     * Names of the fields the site requires, filled by load.
     */
    private var required = emptyList<String>()
    /**
     * Missing-field messages by field name from the latest save. text() and dropdown() show them,
     * and the next save recomputes them.
     */
    private var errors = emptyMap<String, String>()

    init {
        load()
    }

    /**
     * When signed out, it sets LoggedOut at once and makes no calls.
     */
    fun load() {
        if (!loginStatus.isUserLoggedIn()) {
            mutableState.value = ProfileViewState.LoggedOut
            return
        }
        mutableState.value = ProfileViewState.Loading
        launchLoading {
            // A missing or non-numeric site id becomes 0 for the list calls.
            val siteId = credentialsManager.site?.siteId?.toIntOrNull() ?: 0
            // If there is no client, the load ends with Empty, showing the studio's phone, before
            // any list is fetched.
            val client = mboCall<GetClientsResponse> { error, listener -> GetClientRequest(error, listener, false) }.client
                ?: return@launchLoading ProfileViewState.Empty(CallLocationState(context.getString(
                    R.string.profile_call_location, credentialsManager.contactInfo?.contact?.phone.orEmpty())))
            // The lists are fetched one after another. If any call throws, launchLoading posts
            // Error and client stays unset.
            required = lists.requiredFields(siteId)
            options[COUNTRY] = lists.countries()
            options[GENDER] = lists.genders(siteId)
            options[REFERRED_BY] = lists.referralTypes(siteId)
            this.client = client
            // The fields are filled before provinces(), which looks up the stored country code in
            // values.
            values.putAll(client.fields())
            options[STATE] = provinces()
            // Returns the state that launchLoading then posts.
            loaded()
        }
    }

    /** The names the field's dropdown offers. */
    fun options(key: String) = options[key].orEmpty().map { it.name }

    /**
     * Stores the value without emitting a state; the next loaded() shows it. A null value is
     * stored as null.
     */
    fun edit(key: String, value: String?) {
        values[key] = value
    }

    /** Keeps the code of the option picked; another country brings its provinces. */
    fun select(key: String, name: String) {
        // A name not found among the options stores null, so an unknown pick clears the field.
        values[key] = options[key]?.find { it.name == name }?.code
        if (key == COUNTRY) {
            // The old state code belongs to the previous country, so it is cleared before the new
            // provinces arrive.
            values[STATE] = null
            launchLoading {
                options[STATE] = provinces()
                loaded()
            }
        }
    }

    /**
     * Reads the first ten characters as an ISO date, so a yyyy-MM-ddTHH:mm:ss value gives its
     * yyyy-MM-dd part. A malformed value throws.
     */
    fun birthday(): LocalDate? = values[BIRTH_DATE]?.let { LocalDate.parse(it.take(10)) }

    fun setBirthday(date: Instant) {
        // Takes the instant's UTC date and stores it at midnight in the same pattern as fields(),
        // so birthday() can read it back.
        values[BIRTH_DATE] = "${date.atOffset(ZoneOffset.UTC).toLocalDate()}T00:00:00"
        // Unlike edit, this emits at once so the birthday field shows the new date.
        mutableState.value = loaded()
    }

    /** Saves the client, unless a required field is empty: that field then shows its error. */
    fun save() {
        val id = client?.id ?: return
        // Blank counts as missing. For example, required ["City", "Country"] with City " " and
        // Country "US" gives an error for City only.
        errors = required.filter { values[it].isNullOrBlank() }.associateWith { context.getString(R.string.validation_field_missing) }
        // Built after errors are set, so the Loaded state carries the new messages.
        val loaded = loaded()
        if (errors.isNotEmpty()) {
            mutableState.value = loaded
            return
        }
        // ID is added last, so it wins over any "ID" key already in values.
        val fields = values + ("ID" to id)
        // The liveData block runs only once something observes saveResult; until then no request
        // is sent.
        saveResult = liveData {
            val result = SafeRequestExecutor.execute {
                mboCall<GetClientsResponse> { error, listener -> AddOrUpdateClientRequest(fields, error, listener) }
                Unit
            }
            // On a call failure the form returns to Loaded so it can be edited again; otherwise
            // the state stays Saving.
            if (result is Resource.CallFailure) {
                mutableState.value = loaded()
            }
            emit(result)
        }
        // Saving reuses the header and form of the Loaded state built above; loaded() always fills
        // both.
        mutableState.value = ProfileViewState.Saving(loaded.header!!, loaded.form!!)
    }

    /**
     * Runs load on viewModelScope and posts whatever it returns; any Exception becomes Error with
     * the generic texts.
     */
    private fun launchLoading(load: suspend () -> ProfileViewState) = viewModelScope.launch {
        mutableState.value = try {
            load()
        } catch (e: Exception) {
            ProfileViewState.Error(e, context.getString(R.string.generic_error_message_header), context.getString(R.string.generic_error_message_sub_header))
        }
    }

    /**
     * Finds the option whose code equals the stored country and fetches its provinces. With no
     * match, or no countries yet, it gives an empty list without a call.
     */
    private suspend fun provinces() =
        options[COUNTRY]?.find { it.code == values[COUNTRY] }?.let { lists.provinces(GetProvincesParam(it)) }.orEmpty()

    private fun loaded(): ProfileViewState.Loaded {
        // Throws unless a load has stored a client.
        val client = client!!
        // The middle name comes from the edits, but the first and last names come from the client,
        // since the form edits only the middle name.
        val name = listOf(client.firstName, values[MIDDLE_NAME], client.lastName).filterNot { it.isNullOrBlank() }.joinToString(" ")
        val birthday = birthday()?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        return ProfileViewState.Loaded(
            HeaderState(name, Color.BLACK, !client.email.isNullOrBlank(), client.email),
            FormState(
                dropdown(COUNTRY), dropdown(STATE), dropdown(GENDER), dropdown(REFERRED_BY),
                CheckBoxState(values[EMAIL_OPT_IN] == "true"), CheckBoxState(values[LIABILITY_RELEASE] == "true"),
                text("MobilePhone"), text("WorkPhone"), text("HomePhone"), text("City"), text("AddressLine1"), text("PostalCode"),
                text("EmergencyContactInfoEmail"), text("EmergencyContactInfoName"), text("EmergencyContactInfoPhone"),
                text("EmergencyContactInfoRelationship"), text(MIDDLE_NAME), BirthdayState(isVisible = true, isEnabled = true, text = birthday),
            )
        )
    }

    private fun text(key: String) = TextFieldState(values[key], errors[key])

    /**
     * Shows the option's name for the stored code, or the raw code when no option matches. The
     * third argument is whether there are any options.
     */
    private fun dropdown(key: String) = options[key].orEmpty().let { items ->
        DropdownState(items.find { it.code == values[key] }?.name ?: values[key].orEmpty(), errors[key], items.isNotEmpty())
    }

    /**
     * Maps the client onto the API field names. The birth date is written with a fixed US-locale
     * pattern, and SimpleDateFormat uses the default time zone.
     */
    private fun Client.fields() = mapOf(
        COUNTRY to country, STATE to state, GENDER to gender, REFERRED_BY to referredBy, EMAIL_OPT_IN to emailOptIn,
        LIABILITY_RELEASE to liabilityRelease?.toString(), "MobilePhone" to mobilePhone, "WorkPhone" to workPhone,
        "HomePhone" to homePhone, "City" to city, "AddressLine1" to addressLine1, "PostalCode" to postalCode,
        "EmergencyContactInfoEmail" to emergencyContactInfoEmail, "EmergencyContactInfoName" to emergencyContactInfoName,
        "EmergencyContactInfoPhone" to emergencyContactInfoPhone, "EmergencyContactInfoRelationship" to emergencyContactInfoRelationship,
        MIDDLE_NAME to middleName, BIRTH_DATE to birthDate?.let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(it) },
    )

    /**
     * These keys are also the API field names sent by save, and they must match the ones the
     * fragment passes to edit and select.
     */
    companion object {
        const val COUNTRY = "Country"
        const val STATE = "State"
        const val GENDER = "Gender"
        const val REFERRED_BY = "ReferredBy"
        const val EMAIL_OPT_IN = "EmailOptIn"
        const val LIABILITY_RELEASE = "LiabilityRelease"
        const val MIDDLE_NAME = "MiddleName"
        const val BIRTH_DATE = "BirthDate"
    }
}
