/*
 * Lets the user pick a gym from chained country, state and studio spinners, then stores that gym
 * in CredentialsManager and runs the loading steps that follow. The studio listener records
 * selectedGymId and enables the save button. Saving resets credentials and asks LocationInfoLoader
 * for the gym's info. Its callbacks then branch: Engage info goes through UserConnectPresenter,
 * whose validation callbacks or a fresh token lead to loadAll, and MBO info ends in navigation.
 * Both helpers are created in onViewCreated, and onPause assumes that has already happened.
 */
package com.weldaza.fma.feature.location

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import com.android.volley.VolleyError
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.core.data.remote.model.Gym
import com.weldaza.fma.storage.CredentialsManager
import com.weldaza.fma.databinding.FragmentLocationPickerBinding
import com.weldaza.fma.presenters.LocationInfoLoader
import com.weldaza.fma.presenters.UserConnectPresenter
import com.weldaza.fma.feature.navigation.LocationPickerViewModel
import com.weldaza.fma.feature.navigation.presentation.listener.LocationConversionListener
import com.weldaza.fma.feature.profile.presentation.ErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialogFragment
import com.weldaza.fma.model.Client
import com.weldaza.fma.error.ApiException
import com.weldaza.fma.util.ActivityNavigationHelper
import com.weldaza.fma.util.SessionNavigator
import com.weldaza.fma.views.fragments.BaseFragment
import com.weldaza.fma.views.widgets.SelectionItem
import com.weldaza.fma.views.widgets.SelectionItemMapper
import com.mindbodyonline.data.services.http.api.MbDataService
import com.mindbodyonline.domain.EngageUser
import com.mindbodyonline.domain.User
import org.koin.androidx.viewmodel.ext.android.viewModel

@Keep
class LocationPickerFragment : BaseFragment(), LocationInfoLoader.LocationInfoListener, LocationConversionListener {
    private val viewModel: LocationPickerViewModel by viewModel()
    private lateinit var credentialsManager: CredentialsManager
    /**
     * Set in onCreateView and cleared in onDestroyView; the listeners reach it with a safe call,
     * so callbacks that arrive after the view is gone do nothing.
     */
    private var binding: FragmentLocationPickerBinding? = null
    /**
     * Stays null until a Gym item is picked or the only gym is chosen automatically; a save click
     * does nothing while it is null.
     */
    private var selectedGymId: String? = null
    private lateinit var locationInfoDomain: LocationInfoLoader
    private lateinit var validateDomain: UserConnectPresenter

    companion object {
        private const val ERROR_DIALOG = "LocationPickerFragment.ErrorDialog"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLocationPickerBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    /**
     * Cancels pending loader requests and hides the loading dialog, so no callback arrives while
     * the fragment is paused.
     */
    override fun onPause() {
        super.onPause()

        /* Cancel domains. */
        locationInfoDomain.cancelRequests()
        dialogHelper.hideLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            credentialsManager = CredentialsManager.getInstance(view.context)
            val gyms = credentialsManager.gyms

            // Save stays disabled until the studio listener reports a real selection.
            saveLocation.isEnabled = false
            saveLocation.setOnClickListener {
                selectedGymId?.let {
                    onSaveGymSelected(it)
                }
            }

            // Country feeds state and state feeds studio; only the country spinner gets the gym
            // list directly, and a level with a single choice stays hidden.
            country.setNextSmartSpinner(state)
            country.isVisibleOnlyWithMultipleItems = true
            country.setHint(R.string.spinner_country_hint)
            country.setSelectionItems(SelectionItemMapper.map(gyms))
            state.setNextSmartSpinner(studio)
            state.isVisibleOnlyWithMultipleItems = true
            state.setHint(R.string.spinner_state_hint)
            studio.setHint(R.string.spinner_studio_hint)
            studio.setOnItemSelectedListener(createOnGymItemSelectedListener())
            locationInfoDomain = LocationInfoLoader(
                    credentialsManager,
                    Handler(Looper.getMainLooper()),
                    this@LocationPickerFragment
            )
            // savedInstanceState is null on first creation and is passed through unchanged.
            locationInfoDomain.restoreState(savedInstanceState)
            validateDomain = UserConnectPresenter(credentialsManager, this@LocationPickerFragment, this@LocationPickerFragment)
            validateDomain.restoreState(savedInstanceState)

            // A single available gym is selected without asking the user.
            if (gyms.size == 1) {
                val defaultGymId = gyms[0].id
                onSaveGymSelected(defaultGymId)

                // Recorded so that a later save click reuses the same id.
                selectedGymId = defaultGymId
            }
        }
    }

    private fun createOnGymItemSelectedListener(): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                binding?.apply {
                    saveLocation.isEnabled = true
                }
                // Every item is assumed to be a SelectionItem. A value that is not a Gym is
                // treated like no selection and disables save again.
                val item = parent.getItemAtPosition(position)

                (item as SelectionItem).value.let {
                    if (it is Gym) {
                        selectedGymId = it.id
                    } else {
                        onNothingSelected(parent)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                binding?.saveLocation?.isEnabled = false
            }
        }
    }

    private fun goNextStep() {
        dialogHelper.hideLoading()
        activity?.let { ActivityNavigationHelper.checkIfClientAndGoToNextStep(it) }
    }

    /**
     * Credentials are cleared before the new gymId is written; if the order were reversed, the id
     * just set would be wiped. A missing user id is sent as an empty string.
     */
    private fun onSaveGymSelected(gymId: String) {
        credentialsManager.clear()
        credentialsManager.gymId = gymId

        SessionNavigator.registerNotifications(requireActivity(), viewModel.userId ?: "", false)
        dialogHelper.dismissAllDialogs()
        viewModel.clearLocation()
        locationInfoDomain.requestInfo(gymId)
    }

    private fun onServerRequestError(error: Exception?) {
        dialogHelper.hideLoading()
        showError(error)
    }

    /**
     * If a dialog with the ERROR_DIALOG tag is already showing, nothing new is added, so repeated
     * failures show one dialog. ApiException and VolleyError get ErrorDialogFragment; any other
     * error, including null, gets GenericErrorDialogFragment.
     */
    private fun showError(error: Exception?) {
        childFragmentManager.findFragmentByTag(ERROR_DIALOG) as? DialogFragment
                ?: if (error is ApiException || error is VolleyError) {
                    showError(ErrorDialogFragment())
                } else {
                    showError(GenericErrorDialogFragment())
                }
    }

    private fun showError(dialogFragment: DialogFragment) = dialogFragment.show(childFragmentManager, ERROR_DIALOG)

    override fun locationInfoRequestFinishedWithErrors(exception: Exception) = onServerRequestError(exception)

    /**
     * Engage branch: the default client is loaded next, and the result comes back through the
     * validation callbacks below.
     */
    override fun locationEngageInfoRequestFinished(credentialsManager: CredentialsManager) = validateDomain.loadClientDefault()

    /**
     * MBO branch: no more loading is needed, so the loading dialog is hidden and the activity
     * moves on.
     */
    override fun locationMBOInfoRequestFinished(credentialManager: CredentialsManager) = goNextStep()

    override fun prepareForConversion(username: String, password: String, model: EngageUser) = locationInfoDomain.loadAll()

    override fun validationWillStart(){
        //no-op
    }
    override fun validationAccountAlreadyExists(email: String?){
        // no-op
    }

    /**
     * Runs whether or not an exception is present; either way the full location load follows.
     */
    override fun validationSubscriberFinished(mboClient: Client?, exception: Exception?) = locationInfoDomain.loadAll()

    /**
     * When connecting fails, a token is fetched, stored with a null first argument and followed by
     * loadAll; a failed token request shows the error dialog. On success, the default client is
     * loaded again.
     */
    override fun validationConnectFinished(user: User?, exception: Exception?) {
        when {
            exception != null -> MbDataService.getInstance().getTokenService().getToken(
                    { token ->
                        viewModel.updateSession(null, token)
                        locationInfoDomain.loadAll()
                    },
                    { volleyError -> onServerRequestError(volleyError) }
            )
            else ->  validateDomain.loadClientDefault()
        }
    }

    /**
     * Takes the same token-then-loadAll path as a failed connect, without first trying to load a
     * client.
     */
    override fun validationAnonymous() {
        MbDataService.getInstance().getTokenService().getToken(
                { result ->
                    viewModel.updateSession(null, result)
                    locationInfoDomain.loadAll()
                },
                { error -> onServerRequestError(error)}
        )
    }
}
