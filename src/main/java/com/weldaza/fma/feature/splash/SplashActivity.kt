/*
 * Runs the app's startup chain and then opens the right first screen. Each onResume checks Google
 * Play services and, on the first run only, asks about push notifications. It then sends a
 * check-user request, which leads to an init request, then a location-info load through
 * LocationInfoLoader, and sometimes a user connect through UserConnectPresenter. The chain ends in
 * routeToStart, which slides the watermark away and opens home, a check-in, a review deep link or
 * gym selection. CredentialsManager holds the shared gymId, gyms and init response, and the launch
 * extras read in onCreate decide where routeToStart goes.
 */
package com.weldaza.fma.feature.splash

import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.core.data.remote.model.CheckUser
import com.weldaza.fma.databinding.ActivitySplashPageBinding
import com.weldaza.fma.presenters.LocationInfoLoader
import com.weldaza.fma.presenters.UserConnectPresenter
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.navigation.presentation.listener.LocationConversionListener
import com.weldaza.fma.geofence.GeofenceRegistrationReceiver
import com.weldaza.fma.storage.CredentialsManager
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.InitResponse
import com.weldaza.fma.model.Visit
import com.weldaza.fma.model.WapGlobalSettings
import com.weldaza.fma.model.views.ReviewEvent
import com.weldaza.fma.network.server.requests.CheckUserRequest
import com.weldaza.fma.network.server.requests.InitRequest
import com.weldaza.fma.util.ActivityNavigationHelper
import com.weldaza.fma.analytics.Analytics
import com.weldaza.fma.util.DialogHelper
import com.weldaza.fma.util.GeofenceHelper
import com.weldaza.fma.util.PermissionHelper
import com.weldaza.fma.util.SessionNavigator
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.mindbodyonline.android.util.GsonUtils
import com.mindbodyonline.data.services.http.api.MbDataService
import com.mindbodyonline.domain.EngageUser
import com.mindbodyonline.domain.Token
import com.mindbodyonline.domain.User
import java.time.Instant
import java.util.Locale
import timber.log.Timber

/**
 * SplashActivity loads data before showing the gyms list or the schedule view
 */
open class SplashActivity : BmaAppCompatActivity(),
    LocationConversionListener,
    LocationInfoLoader.LocationInfoListener {
    /**
     * Set true when the watermark slide starts and read when it ends to choose the watermark's
     * final visibility.
     */
    private var animating = false
    /**
     * These four launch values are read from the intent extras in onCreate and only consulted by
     * routeToStart to pick the destination.
     */
    private var notificationMessage: String? = null
    private var checkInVisit: Visit? = null
    private var startAction: String? = null
    private var reviewEvent: ReviewEvent? = null
    /**
     * The lateinit fields are assigned in onCreate, so the request and callback methods must not
     * run before it.
     */
    private lateinit var credentialsManager: CredentialsManager
    private lateinit var userConnectPresenter: UserConnectPresenter
    private lateinit var locationInfoDomain: LocationInfoLoader
    /**
     * Built on first access without synchronization; the first access is the Analytics.identify
     * call in onCreate.
     */
    private val viewModel: SplashViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelCreator(this, null, null, ViewModelOwnerProvider(this), null)
    )
    private lateinit var dialogHelper: DialogHelper

    // currently used for Volley task tracking
    private var checkUserRequest: CheckUserRequest? = null
    /**
     * Both request handles are kept so onPause can cancel whichever is still in flight.
     */
    private var initRequest: InitRequest? = null

    private lateinit var binding: ActivitySplashPageBinding
    /**
     * Returns true only on ConnectionResult.SUCCESS. Otherwise it shows a dismissable message
     * whose dismissal calls requestCheckUser, so startup goes on from that dialog rather than from
     * the caller.
     */
    private fun checkPlayServices(): Boolean {
        // Check that Google Play services is available
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                showGcmError(R.string.gcm_disabled_notifications)
            } else {
                showGcmError(R.string.gcm_unsupported_notifications)
            }
            return false
        }
        return true
    }

    /**
     * Every error dialog in this activity closes it through this listener, whichever button is
     * pressed.
     */
    private fun createFinishListener(): DialogInterface.OnClickListener {
        return object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                finish()
            }
        }
    }

    /**
     * On success the response is stored before it is handled. On failure the stored response is
     * cleared and the load error dialog ends the activity.
     */
    private fun requestInit() {
        initRequest = InitRequest(
            viewModel.ownerIdValue.toString(),
            { initResponse ->
                credentialsManager.setInitResponse(initResponse)
                handleInitResponse(initResponse)
            },
            { error ->
                credentialsManager.setInitResponse(null)
                showLoadError(error)
            }
        ).apply { send() }
    }

    /**
     * The checks run in a fixed order. Example: enabled=true with both isDeprecated and isObsolete
     * true goes to checkPermissions, because deprecated is tested before obsolete. Only a fully
     * current, enabled user goes straight to requestInit.
     */
    private fun requestCheckUser() {
        checkUserRequest = CheckUserRequest(
            viewModel.ownerIdValue.toString(), "v5.2.4", 520400,
            { checkUser: CheckUser ->
                val settings = checkUser.settings
                // Falls back to WapGlobalSettings.DEFAULT, so a missing settings block still
                // overwrites any earlier stored settings.
                if (settings != null) {
                    credentialsManager.wapGlobalSettings = settings
                } else {
                    credentialsManager.wapGlobalSettings = WapGlobalSettings.DEFAULT
                }
                if (!checkUser.enabled) {
                    // A disabled user gets a locally built response with API_USER_DISABLED.
                    // handleInitResponse sends that status to its else branch, which shows the
                    // error dialog that finishes the activity.
                    val fakeResponse = InitResponse()
                    fakeResponse.status = InitResponse.Status.API_USER_DISABLED
                    credentialsManager.setInitResponse(fakeResponse)
                    handleInitResponse(fakeResponse)
                } else if (checkUser.isDeprecated) {
                    checkPermissions()
                } else if (checkUser.isObsolete) {
                    showUpdateDialog()
                } else {
                    requestInit()
                }
            }
        ) { error ->
            credentialsManager.setInitResponse(null)
            showLoadError(error)
        }.apply { send() }
    }

    /**
     * Called once location info is settled, or directly when no gym is selected.
     */
    private fun routeToStart() {
        if (GeofenceHelper.shouldRegister(this)) {
            // ask the receiver to register geofences at app start up
            val geofenceUpdateIntent = Intent(this, GeofenceRegistrationReceiver::class.java)
            // The broadcast action is prefixed with the package name so it matches this app's
            // receiver.
            geofenceUpdateIntent.action = "$packageName.GEOFENCE_REGISTER"
            sendBroadcast(geofenceUpdateIntent)
        }
        // animate watermark, THEN route to either gyms list or schedule view
        animateWatermarkThen {
            // A gymId of "-1" counts as no gym, the same as null; loadLocationInfo uses the same
            // rule.
            if (credentialsManager.gymId != null && credentialsManager.gymId != "-1") {
                // Destinations are tried in priority order: push message, then alarm check-in,
                // then visit review, then plain home.
                if (notificationMessage != null) {
                    // came from a push message
                    ActivityNavigationHelper.startHome(this)
                } else if (checkInVisit != null) {
                    val alarmBundle = Bundle()
                    alarmBundle.putParcelable(
                        "AlarmReceiver.EXTRA_VISIT_CHECK_IN",
                        checkInVisit
                    )
                    // The check-in visit is passed on under the same extra key it arrived with in
                    // onCreate.
                    ActivityNavigationHelper.startWithExtras(application, alarmBundle)
                } else if ("visitReview" == startAction && viewModel.getStoredOwnerId() == reviewEvent?.userId &&
                    com.weldaza.fma.Application.getInstance()
                        .appSettings.masterLocationId == reviewEvent?.masterLocationId && reviewEvent != null
                ) {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        viewModel.getDeepLink(reviewEvent!!.eventId.toLong())
                    )
                    // CLEAR_TOP with NEW_TASK lets the deep link start from the application
                    // context through TaskStackBuilder.
                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    TaskStackBuilder.create(applicationContext)
                        .addNextIntent(intent).startActivities()
                } else {
                    ActivityNavigationHelper.startHome(application)
                }
            } else {
                ActivityNavigationHelper.startGymSelection(this)
            }
        }
    }

    private fun openPlayStore() {
        val uriString = String.format(
            Locale.US,
            "market://details?id=%1\$s",
            packageName
        )
        val marketIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(uriString)
        )
        if (marketIntent.resolveActivity(packageManager) != null) {
            startActivity(marketIntent)
        } else {
            Timber.d("No Intent available to handle action")
            finish()
        }
    }

    /**
     * When a request fails, display an error message and exit the application.
     *
     * @param exception error.
     */
    private fun showLoadError(exception: Exception) {
        // Every request failure in this activity ends here, so the only way out of a failed load
        // is the finish listener.
        dialogHelper.showLoadErrorDialog(createFinishListener())
    }

    /**
     * Handle gym initialization response
     *
     * @param initResponse received.
     */
    private fun handleInitResponse(initResponse: InitResponse) {
        // The gym list is saved before the status switch, so every status replaces the stored
        // list, error statuses included.
        CredentialsManager.getInstance(this).gyms = initResponse.gyms
        when (initResponse.status) {
            InitResponse.Status.HAS_EXACTLY_A_GYM -> {
                // With exactly one gym it is picked automatically from gyms[0]. With many gyms the
                // earlier gymId is kept, and loadLocationInfo falls through to gym selection if
                // none is set.
                credentialsManager.gymId = initResponse.gyms[0].id
                loadLocationInfo()
                return
            }
            InitResponse.Status.HAS_MANY_GYMS -> {
                loadLocationInfo()
                return
            }
            // Both remaining branches show the same finishing error dialog; API_USER_DISABLED
            // lands in the else branch.
            InitResponse.Status.NO_GYMS_AVAILABLE -> dialogHelper.showErrorDialog(createFinishListener())
            else -> dialogHelper.showErrorDialog(createFinishListener())
        }
    }

    /**
     * The entry point of the startup chain, called from every onResume.
     */
    private fun checkNotificationPermission() {
        if (!checkPlayServices()) {
            return
        }
        val storedOwnerId = viewModel.getStoredOwnerId()
        // An empty user id is used when no owner id is stored.
        val userId = storedOwnerId?.toString() ?: ""
        val storePrivatePrefs = getSharedPreferences("FMAPref", MODE_PRIVATE)
        val hasAlreadyBeenPrompted =
            storePrivatePrefs.getBoolean(FIRST_TIME_NOTIFICATION_PERMISSION, false)
        // Once the flag is stored, later launches skip the dialog and go straight to the
        // check-user request.
        if (hasAlreadyBeenPrompted) {
            SessionNavigator.registerNotifications(this, userId, false)
            requestCheckUser()
        } else {
            dialogHelper.showNotificationPermissionDialog { dialog: DialogInterface?, result: Int ->
                // Any response will count as a real interaction so we won't ask the user again.
                storePrivatePrefs.edit()
                    .putBoolean(FIRST_TIME_NOTIFICATION_PERMISSION, true).apply()
                // Only the positive button counts as consent; any other result is treated as a
                // denial.
                val allowNotification = result == DialogInterface.BUTTON_POSITIVE
                if (allowNotification) {
                    Analytics.instance().track("PushNotificationAccepted")
                    SessionNavigator.registerNotifications(this, userId, true)
                } else {
                    Analytics.instance().track("PushNotificationDenied")
                    SessionNavigator.unregisterNotifications(this)
                }
                // The choice is mirrored into the default preferences under the notification
                // settings key.
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean(getString(R.string.preference_key_notification), allowNotification)
                    .apply()
                requestCheckUser()
            }
        }
    }

    /**
     * Requests the info of the selected gym, or routes to start if no gym is selected.
     */
    private fun loadLocationInfo() {
        // With no usable gym, routeToStart will end in gym selection.
        if (credentialsManager.gymId == null || credentialsManager.gymId == "-1") {
            routeToStart()
            return
        }
        // The `!!` holds because null was ruled out just above. The results come back through the
        // LocationInfoListener callbacks below.
        locationInfoDomain.requestInfo(credentialsManager.gymId!!)
    }

    /**
     * Display a message if the app needs permissions from the user
     */
    private fun checkPermissions() {
        // Reached only for deprecated users. Positive opens the store, negative goes on with init,
        // and any other result does nothing.
        if (PermissionHelper.needsPermissions(this)) {
            dialogHelper.showPermissionsDialog { dialog: DialogInterface, result: Int ->
                when (result) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        dialog.dismiss()
                        openPlayStore()
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        dialog.dismiss()
                        requestInit()
                    }
                }
            }
        } else {
            requestInit()
        }
    }

    /**
     * Display a message if the app version is obsolete
     */
    private fun showUpdateDialog() {
        // Only the positive button is handled here; the startup chain does not continue from this
        // dialog.
        dialogHelper.showUpdateDialog { dialog: DialogInterface, result: Int ->
            if (result == DialogInterface.BUTTON_POSITIVE) {
                dialog.dismiss()
                openPlayStore()
            }
        }
    }

    /**
     * Display a message if Google Play services are not available
     */
    private fun showGcmError(message: Int) {
        // DONT_SHOW_AGAIN_PREF is the key the helper uses for this message. Dismissing the message
        // resumes startup with requestCheckUser.
        dialogHelper.showDismissableMessage(
            R.string.sorry,
            message,
            DONT_SHOW_AGAIN_PREF,
            DialogInterface.OnDismissListener { requestCheckUser() })
    }

    /**
     * Slides the given view off the screen
     *
     * @param v        The [View] to move.
     * @param listener A [Animation.AnimationListener] or null if no callback is
     * necessary.
     */
    private fun slideOutView(v: View, listener: Animation.AnimationListener?) {
        // build the translate to move it down over 2 x it's own length to move it off the screen
        val heightTranslate = TranslateAnimation(0f, 0f, 0f, v.height * 2f)
        heightTranslate.interpolator = DecelerateInterpolator()
        // Uses the platform's medium animation duration.
        heightTranslate.duration =
            resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        heightTranslate.setAnimationListener(listener)
        v.startAnimation(heightTranslate)
    }

    /**
     * The callback runs from onAnimationEnd, so navigation waits until the slide has finished.
     */
    private fun animateWatermarkThen(callback: () -> Unit) {
        val listener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                animating = true
            }

            override fun onAnimationRepeat(animation: Animation) {
                // unused
            }

            override fun onAnimationEnd(animation: Animation) {
                binding.watermark.visibility = if (!animating) View.VISIBLE else View.GONE
                callback()
            }
        }
        slideOutView(binding.watermark, listener)
    }

    /**
     * A failed location load clears all stored credentials and the gym, so the next launch starts
     * without a selected gym.
     */
    override fun locationInfoRequestFinishedWithErrors(exception: Exception) {
        credentialsManager.clear()
        credentialsManager.gymId = null
        showLoadError(exception)
    }

    override fun locationEngageInfoRequestFinished(credentialsManager: CredentialsManager) {
        // If the contact info or profile is missing, mboEnabled is false. That clears gymId, so
        // routeToStart ends in gym selection.
        val mboEnabled = credentialsManager.contactInfo?.userProfile?.mboEnabled ?: false
        if (mboEnabled) {
            userConnectPresenter.syncOrConnect()
        } else {
            credentialsManager.gymId = null
            routeToStart()
        }
    }

    override fun locationMBOInfoRequestFinished(credentialsManager: CredentialsManager) {
        routeToStart()
    }

    /**
     * Preparing a conversion skips straight to the anonymous-user path.
     */
    override fun prepareForConversion(username: String, password: String, model: EngageUser) =
        validationAnonymous()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the studio's area alert (GeofenceRegistrationReceiver) also fires on leaving it: only arriving opens the app
        if (!intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, true)) {
            finish()
            return
        }
        // Runs before the layout is inflated, using the owner id from the view model.
        Analytics.identify(this, viewModel.ownerIdValue)
        binding = ActivitySplashPageBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // MULTIPLY blends the watermark image with the theme's watermark color.
        binding.watermark.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.watermarkColor
            ), PorterDuff.Mode.MULTIPLY
        )
        credentialsManager = CredentialsManager.getInstance(this)
        dialogHelper = DialogHelper(this)
        // extract any extras sent
        val args = intent.extras
        if (args != null) {
            // The view model reads the same extras before the activity copies out the fields it
            // routes on.
            viewModel.handleBundleArgs(args)
            notificationMessage =
                args.getString("com.weldaza.fma.messaging.EXTRA_MESSAGE")
            checkInVisit = args.getParcelable("AlarmReceiver.EXTRA_VISIT_CHECK_IN")
            startAction = args.getString("StartAction")
            // The ReviewEvent JSON is parsed only for the visitReview action, so reviewEvent stays
            // null for other launches.
            if ("visitReview" == startAction) {
                reviewEvent =
                    GsonUtils.fromJson(args.getString("ReviewEvent"), ReviewEvent::class.java)
            }
        }
        userConnectPresenter = UserConnectPresenter(credentialsManager, this, this)
        // Both presenters restore from the saved bundle, which is null on a fresh start.
        userConnectPresenter.restoreState(savedInstanceState)
        val handler = Handler(Looper.getMainLooper())
        locationInfoDomain = LocationInfoLoader(credentialsManager, handler, this)
        locationInfoDomain.restoreState(savedInstanceState)

        // Each server time emission updates the stored clock offset for as long as the activity is
        // started.
        viewModel.serverTime.observe(
            this,
            Observer<Instant> { credentialsManager.setServerTimeOffset(it) })
    }

    /**
     * In-flight requests are cancelled here. onResume restarts the chain from the beginning, so a
     * pause partway through startup reruns every check.
     */
    override fun onPause() {
        super.onPause()
        checkUserRequest?.cancel()
        initRequest?.cancel()
        userConnectPresenter.cancelRequests()
        locationInfoDomain.cancelRequests()
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume while a push message is held, not just the first.
        if (notificationMessage != null) {
            Analytics.instance().track("LaunchedFromNotification")
        }
        checkNotificationPermission()
    }

    /**
     * With no email the username-exists dialog is shown, otherwise the generic account error. Both
     * continue as an anonymous user.
     */
    override fun validationAccountAlreadyExists(email: String?) {
        if (email == null) {
            dialogHelper.showAccountExistsDialog(
                R.string.dialog_account_already_exists_username_title,
                R.string.dialog_account_already_exists_username_message,
            ) { validationAnonymous() }
        } else {
            DialogHelper.showAccountError(this) { validationAnonymous() }
        }
    }

    /**
     * Gets a token, saves a session with no user, then loads all location data; a token failure
     * shows the load error.
     */
    override fun validationAnonymous() {
        // continue as a global anonymous user
        val service = MbDataService.getInstance().getTokenService()
        service.getToken({ token: Token ->
            viewModel.saveUserSession(null, token)
            locationInfoDomain.loadAll()
        }) { error -> showLoadError(error) }
    }

    /**
     * A connect error falls back to the same anonymous token path as validationAnonymous.
     */
    override fun validationConnectFinished(user: User?, exception: Exception?) {
        if (exception != null) {
            MbDataService.getInstance().getTokenService().getToken({ token: Token ->
                viewModel.saveUserSession(null, token)
                locationInfoDomain.loadAll()
            }) { error -> showLoadError(error) }
            return
        }
        userConnectPresenter.loadClientDefault()
    }

    /**
     * Location data is reloaded whether or not the subscriber step failed.
     */
    override fun validationSubscriberFinished(mboClient: Client?, exception: Exception?) {
        locationInfoDomain.loadAll()
    }

    override fun validationWillStart() {
        // no-op
    }

    /**
     * The keys carry the class name as a prefix. The first is stored in the private "FMAPref"
     * preferences; the second is handed to the dialog helper.
     */
    companion object {
        private const val FIRST_TIME_NOTIFICATION_PERMISSION =
            "SplashActivity.FIRST_TIME_NOTIFICATION_PERMISSION"
        private const val DONT_SHOW_AGAIN_PREF =
            "SplashActivity.DONT_SHOW_AGAIN_PREF"
    }
}
