/*
 * Exercises signing in from the More tab through the AuthenticationActivity screens, against
 * StubServer. openSignIn records the activity's controller, which the create-account test needs
 * for recreating it. Helpers type into fields, read TextInputLayout errors and the snackbar, and
 * wait for a given fragment to become the navigation host's primary screen. Tests edit stub user
 * records to make the server refuse or accept. For third-party sign-in, a fake browser is
 * registered, and browse() asks the stub provider for its redirect to build AppAuth's result
 * without a real browser.
 */
package com.weldaza.fma.feature.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.awaitDialog
import com.weldaza.fma.awaitUntil
import com.weldaza.fma.startMainOnTab
import com.weldaza.fma.click
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.message
import com.weldaza.fma.visibleTexts
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Resolves string resources so that assertions follow the app's texts.
     */
    private fun text(id: Int) = app.getString(id)
    /** The last sign-in screen opened, as its controller: a turn of the device is its recreation. */
    private lateinit var signIn: ActivityController<AuthenticationActivity>

    @Before
    fun startServer() = StubServer.start()

    /** The app started and its More tab shown. */
    private fun moreScreen() = startMainOnTab(R.id.more_nav)

    private fun BottomNavigationActivity.moreRows(): List<String> {
        // The list counts as loaded once it holds more than one row.
        awaitUntil { findViewById<RecyclerView>(R.id.more_list)?.childCount ?: 0 > 1 }
        val list = findViewById<RecyclerView>(R.id.more_list)
        // Only rows currently attached as children are read, not every adapter item.
        return (0 until list.childCount).flatMap { visibleTexts(list.getChildAt(it)) }
    }

    /** Sign-in opened from the More tab's row. */
    private fun openSignIn(main: BottomNavigationActivity = moreScreen().get()): AuthenticationActivity {
        // Waits for the rows before clicking the sign-in row inside them.
        main.moreRows()
        main.findViewById<View>(R.id.more_sign_in_button).performClick()
        val intent = shadowOf(main).nextStartedActivity
        // The More tab must start authentication in SIGN_IN mode.
        assertEquals(AuthenticationActivity.StartMode.SIGN_IN, intent.getSerializableExtra("launchMode"))
        // Stores the controller, so that a later recreate() acts on this sign-in screen.
        signIn = Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup()
        return signIn.get()
    }

    private val AuthenticationActivity.screen: Fragment
        get() = (supportFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    private fun AuthenticationActivity.awaitScreen(type: Class<out Fragment>): View {
        awaitUntil { type.isInstance(screen) && screen.view != null }
        return screen.requireView()
    }

    private fun View.type(id: Int, value: String) = findViewById<EditText>(id).setText(value)
    /**
     * Null when the layout shows no error.
     */
    private fun View.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()

    /**
     * Returns the login view, so that callers can read its field errors and message.
     */
    private fun AuthenticationActivity.login(email: String, password: String): View {
        val root = awaitScreen(LoginFragment::class.java)
        root.type(R.id.username, email)
        root.type(R.id.password, password)
        root.findViewById<View>(R.id.sign_in_button).performClick()
        return root
    }

    /**
     * Null while no snackbar text view is in the activity.
     */
    private fun AuthenticationActivity.snackbar(): String? = findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /**
     * The tests edit user(0)'s providers and user(2)'s status, then restore them.
     */
    private fun user(index: Int) = StubServer.data().getAsJsonArray("users")[index].asJsonObject

    @Test
    fun signingInFromMoreReturnsThereWithTheMemberCardInPlaceOfTheSignInRow() {
        val main = moreScreen()
        assertEquals(listOf("Sign in", "Buy", "Contact"), main.get().moreRows())
        val auth = openSignIn(main.get())
        auth.login("jamie@example.com", "Str0ng!pass")
        awaitUntil { auth.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
        main.pause().resume()
        awaitUntil { main.get().moreRows() == listOf("Member card", "Buy", "Contact") }
    }

    @Test
    fun eachRefusedSignInShowsItsMessageOrTakesItsPath() {
        val auth = openSignIn()
        // Empty fields are refused before any request, so both errors are already set right after
        // the click.
        val root = auth.login("", "")
        assertEquals(text(R.string.validation_email_missing), root.error(R.id.email_input_layout))
        assertEquals(text(R.string.validation_password_missing), root.error(R.id.password_input_layout))

        fun message() = visibleTexts(root.findViewById(R.id.messageLayout))
        // Each refusal is checked on the same screen: the message is empty right after the click,
        // then shows its title once the server answers.
        for ((email, password, title) in listOf(
            Triple("nobody@example.com", "Str0ng!pass", R.string.login_error_invalid_login_title),
            Triple("jamie@example.com", "wrong", R.string.login_error_invalid_login_title),
            Triple("casey@example.com", "Str0ng!pass", R.string.login_error_account_locked_title),
        )) {
            auth.login(email, password)
            assertEquals(emptyList<String>(), message())
            awaitUntil { message().isNotEmpty() }
            assertEquals(text(title), message().first())
        }

        // An unverified account gets a title, a sub-heading and a resend action.
        auth.login("riley@example.com", "Str0ng!pass")
        awaitUntil { message().isNotEmpty() }
        assertEquals(listOf(text(R.string.login_error_unverified_title), text(R.string.login_error_unverified_subhead), text(R.string.login_resend_email)), message())
        // Without its status the resend fails and shows the error snackbar. Once the status is
        // restored, the same action succeeds and clears the message.
        val status = user(2).remove("status")
        root.findViewById<View>(R.id.message_action).performClick()
        awaitUntil { auth.snackbar() == text(R.string.login_verification_email_error) }
        user(2).add("status", status)
        root.findViewById<View>(R.id.message_action).performClick()
        awaitUntil { auth.snackbar() == text(R.string.login_email_sent) }
        assertEquals(emptyList<String>(), message())

        // The legacy password leads to the first migration step, which shows the name and email on
        // two lines.
        auth.login("drew@example.com", "legacy")
        val step = auth.awaitScreen(MigrationStepOneFragment::class.java)
        awaitUntil { step.findViewById<TextView>(R.id.empty_sub_header).text.isNotEmpty() }
        assertEquals("Drew Parker\ndrew@example.com", step.findViewById<TextView>(R.id.empty_sub_header).text.toString())
        // back on sign-in, the refusal already handled doesn't lead there again
        auth.onBackPressed()
        auth.awaitScreen(LoginFragment::class.java)
        // After idling, the screen is still login, so the refusal already handled did not navigate
        // again.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(auth.screen is LoginFragment)
    }

    @Test
    fun migrationStepTwoChecksTheNewPasswordThenMigratesTheAccount() {
        val auth = openSignIn()
        auth.login("drew@example.com", "legacy")
        val stepOne = auth.awaitScreen(MigrationStepOneFragment::class.java)
        awaitUntil { stepOne.findViewById<TextView>(R.id.empty_sub_header).text.isNotEmpty() }
        // The first step's action opens step two, with the email filled in.
        stepOne.findViewById<View>(R.id.empty_action_button).performClick()
        val step = auth.awaitScreen(MigrationStepTwoFragment::class.java)
        assertEquals("drew@example.com", step.findViewById<EditText>(R.id.email).text.toString())

        // Reads which drawable resource each rule icon was built from.
        fun icon(id: Int) = shadowOf(step.findViewById<ImageView>(id).drawable).createdFromResId
        // "lower" has five characters, no uppercase letter and no digit, so all three rule icons
        // show presence_busy, and the field error is about uppercase.
        step.type(R.id.password, "lower")
        step.findViewById<View>(R.id.done_button).performClick()
        assertEquals(text(R.string.password_missing_uppercase), step.error(R.id.password_container))
        assertEquals(android.R.drawable.presence_online, icon(R.id.valid_icon))
        assertEquals(listOf(android.R.drawable.presence_busy), listOf(R.id.length_icon, R.id.uppercase_icon, R.id.digit_icon).map { icon(it) }.distinct())

        step.type(R.id.password, "N3wPassword")
        // The confirmation differs only in its last letter. The password error clears, the confirm
        // error appears, and the screen stays on step two.
        step.type(R.id.password_confirm, "N3wPasswore")
        step.findViewById<View>(R.id.done_button).performClick()
        assertEquals(null, step.error(R.id.password_container))
        assertEquals(text(R.string.password_must_match), step.error(R.id.confirm_password_container))
        assertTrue(auth.screen is MigrationStepTwoFragment)

        step.type(R.id.password_confirm, "N3wPassword")
        step.findViewById<View>(R.id.done_button).performClick()
        // Confirming the success dialog returns to login with the email filled in, and signing in
        // with the new password finishes with RESULT_OK.
        awaitDialog().click(DialogInterface.BUTTON_POSITIVE)
        val login = auth.awaitScreen(LoginFragment::class.java)
        assertEquals("drew@example.com", login.findViewById<EditText>(R.id.username).text.toString())
        auth.login("drew@example.com", "N3wPassword")
        awaitUntil { auth.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
    }

    @Test
    fun creatingAnAccountRefusesATakenEmailAndCreatesANewOne() {
        val auth = openSignIn()
        auth.awaitScreen(LoginFragment::class.java).findViewById<View>(R.id.create_account_button).performClick()
        val form = auth.awaitScreen(com.weldaza.fma.feature.authentication.CreateAccountFragment::class.java)
        // The !! fails if a layout has no EditText.
        fun field(layout: Int) = form.findViewById<TextInputLayout>(layout).editText!!
        field(R.id.first_name_layout).setText("Sam")
        form.type(R.id.password, "N3wPassword")
        form.type(R.id.password_confirm, "N3wPassword")
        field(R.id.email_layout).setText("jamie@example.com")
        // The missing last name is reported at once, before the email is checked.
        form.findViewById<View>(R.id.done_button).performClick()
        assertEquals(text(R.string.validation_field_missing), form.error(R.id.last_name_layout))

        field(R.id.last_name_layout).setText("Lee")
        form.findViewById<View>(R.id.done_button).performClick()
        // The taken email is found only by the server, so the wait is needed.
        awaitUntil { form.error(R.id.email_layout) == text(R.string.validation_email_taken) }

        field(R.id.email_layout).setText("sam@example.com")
        form.findViewById<View>(R.id.done_button).performClick()
        // The dialog is already up before the device turns.
        awaitDialog()
        // the device turns while the dialog shows; confirming still goes on to sign in
        val turned = signIn.recreate().get()
        // Waits for the dialog again after recreation, then confirms it.
        awaitDialog().click(DialogInterface.BUTTON_POSITIVE)
        val login = turned.awaitScreen(LoginFragment::class.java)
        assertEquals("sam@example.com", login.findViewById<EditText>(R.id.username).text.toString())
        // The new account exists in the server's users.
        assertTrue(StubServer.data().getAsJsonArray("users").any { it.asJsonObject["username"].asString == "sam@example.com" })
    }

    /** A browser as AppAuth looks for one. */
    private fun installBrowser() {
        // Registers a package and a resolve entry for BROWSABLE view intents on http, and its
        // filter also accepts https.
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = "org.example.browser"
            applicationInfo = ApplicationInfo().apply { packageName = "org.example.browser" }
            signatures = arrayOf(Signature("00"))
        })
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.fromParts("http", "", null)).addCategory(Intent.CATEGORY_BROWSABLE), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" }
            filter = IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https") }
        })
    }

    /** What AppAuth's activity answers once the browser has been to the OpenID provider and back. */
    private fun browse(started: Intent): Intent {
        // The authRequest extra holds the serialized AppAuth request, and the authIntent extra
        // holds the provider URL.
        val request = AuthorizationRequest.jsonDeserialize(started.getStringExtra("authRequest")!!)
        val connection = URL(started.getParcelableExtra<Intent>("authIntent")!!.dataString).openConnection() as HttpURLConnection
        // Redirects are not followed, so the stub's Location header can be read as the provider's
        // answer.
        connection.instanceFollowRedirects = false
        val redirect = Uri.parse(connection.getHeaderField("Location"))
        // An error parameter becomes AppAuth's exception intent. Otherwise the redirect is parsed
        // into a response that matches the request.
        return if (redirect.getQueryParameter("error") != null) AuthorizationException.fromOAuthRedirect(redirect).toIntent()
        else AuthorizationResponse.Builder(request).fromUri(redirect).build().toIntent()
    }

    @Test
    fun thirdPartySignInIsCancelledFailsWithItsDialogAndSucceedsOnRetry() {
        installBrowser()
        val auth = openSignIn()
        val login = auth.awaitScreen(LoginFragment::class.java)
        // On this setup the Apple button ends up hidden and the Google button is shown.
        awaitUntil { login.findViewById<View>(R.id.continue_with_apple_button).visibility == View.GONE }
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.continue_with_google_button).visibility)

        /** AppAuth's activity, once the app starts it. */
        fun awaitAuthorization(): Intent {
            var started: Intent? = null
            // Each poll takes the next started intent off the queue and keeps only the one
            // carrying authRequest.
            awaitUntil { shadowOf(auth).nextStartedActivityForResult?.intent?.takeIf { it.hasExtra("authRequest") }.also { started = it } != null }
            return started!!
        }
        fun startGoogle(): Intent {
            auth.awaitScreen(LoginFragment::class.java).findViewById<View>(R.id.continue_with_google_button).performClick()
            return awaitAuthorization()
        }
        // A user cancel returns to the login screen.
        shadowOf(auth).receiveResult(startGoogle(), Activity.RESULT_CANCELED, AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.toIntent())
        auth.awaitScreen(LoginFragment::class.java)

        // Without its providers, the account refuses the Google sign-in, and a dialog naming
        // Google appears.
        val providers = user(0).remove("providers")
        var started = startGoogle()
        shadowOf(auth).receiveResult(started, Activity.RESULT_OK, browse(started))
        val dialog = awaitDialog()
        assertEquals(app.getString(R.string.third_party_error_message, "Google"), dialog.message)
        dialog.click(DialogInterface.BUTTON_POSITIVE)

        user(0).add("providers", providers)
        // Confirming the error dialog starts authorization again without another click, and with
        // the providers restored it succeeds.
        started = awaitAuthorization()
        shadowOf(auth).receiveResult(started, Activity.RESULT_OK, browse(started))
        awaitUntil { auth.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
    }
}
