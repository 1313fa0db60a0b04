/*
 * Runs UserConnectPresenter against the stub server under Robolectric and keeps what it reports
 * through a LocationConversionListener. setUp starts the server and stores contact details in
 * CredentialsManager; connect builds the presenter on that same manager, then waits until
 * validationConnectFinished has fired, and each test reads the user and exception it saved. The
 * wrong-password test also builds ApiNetworkException straight from Volley errors to check the
 * fallback message.
 */
package com.weldaza.fma.presenters

import com.android.volley.NetworkResponse
import com.android.volley.VolleyError
import com.mindbodyonline.domain.EngageUser
import com.mindbodyonline.domain.User
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.awaitUntil
import com.weldaza.fma.core.data.remote.model.Contact
import com.weldaza.fma.core.data.remote.model.ContactResponse
import com.weldaza.fma.error.ApiNetworkException
import com.weldaza.fma.feature.navigation.presentation.listener.LocationConversionListener
import com.weldaza.fma.model.Client
import com.weldaza.fma.storage.CredentialsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class UserConnectPresenterTest {
    private val app = RuntimeEnvironment.getApplication()
    private var user: User? = null
    private var error: Exception? = null
    /**
     * Set only by validationConnectFinished, which connect waits on; the listener's other
     * callbacks do nothing, so a run ending in one of them never sets it.
     */
    private var finished = false

    private val listener = object : LocationConversionListener {
        override fun validationWillStart() {}
        override fun validationConnectFinished(user: User?, exception: Exception?) {
            // The qualifier is needed because the parameter named user shadows the field; error
            // and finished have no such clash.
            this@UserConnectPresenterTest.user = user
            error = exception
            finished = true
        }
        override fun validationAccountAlreadyExists(email: String?) {}
        override fun prepareForConversion(username: String, password: String, model: EngageUser) {}
        override fun validationAnonymous() {}
        override fun validationSubscriberFinished(mboClient: Client?, exception: Exception?) {}
    }

    @Before
    fun setUp() {
        StubServer.start()
        CredentialsManager.getInstance(app).contactInfo = ContactResponse(
            Contact(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, "5721", "1"))
    }

    private fun connect(password: String) {
        UserConnectPresenter(CredentialsManager.getInstance(app), listener).connect("jamie@example.com", password)
        awaitUntil { finished }
    }

    @Test
    fun connectingSignsTheUserInAtTheStudio() {
        connect("Str0ng!pass")
        assertNull(error)
        // The id the stub server's account for this email and password comes back with.
        assertEquals(880011L, user?.id)
    }

    @Test
    fun aWrongPasswordReportsTheInvalidLogin() {
        connect("wrong")
        assertNull(user)
        assertEquals(app.getString(R.string.dialog_invalid_login_message), error?.message)
        // a failure whose body or message is no JSON (a proxy's error page, a server error) gives the generic message
        for (body in listOf("<html>Bad gateway</html>", """{"Message":"An error has occurred."}""")) {
            // Volley's NetworkResponse takes the status code, the body bytes, the not-modified
            // flag, the network time in ms and the headers.
            val response = NetworkResponse(502, body.toByteArray(), false, 0, emptyList())
            assertEquals(app.getString(R.string.network_operation_error), ApiNetworkException(VolleyError(response)).message)
        }
    }
}
