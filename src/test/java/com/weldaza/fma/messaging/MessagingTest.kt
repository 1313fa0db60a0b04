/*
 * Tests the push messaging service and device registration under Robolectric. deliver builds the
 * real service and hands it a raw intent, push wraps string extras in a receive intent, and the
 * shadow notification manager shows what got posted. A new token makes the service start the
 * registration service, which the test then runs itself and checks against the stub server's
 * devices. installPlayServices registers Play services and the Play Store in the shadow package
 * manager ahead of the splash test, which expects the notification prompt.
 */
package com.weldaza.fma.messaging

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.internal.zzy
import com.google.android.gms.dynamic.ObjectWrapper
import com.mindbodyonline.data.services.MBAuthWrapper
import com.mindbodyonline.domain.User
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.awaitDialog
import com.weldaza.fma.awaitUntil
import com.weldaza.fma.click
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.message
import com.weldaza.fma.storage.CredentialsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class MessagingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val notifications = shadowOf(manager)

    @Before
    fun startServer() = StubServer.start()

    /** Hands [intent] to the messaging service as Firebase delivers a push. */
    private fun deliver(intent: Intent) =
        Robolectric.buildService(BrandedAppMessagingService::class.java).create().get().handleIntent(intent)

    private fun push(vararg extras: Pair<String, String>) =
        deliver(Intent("com.google.android.c2dm.intent.RECEIVE").apply { extras.forEach { putExtra(it.first, it.second) } })

    @Test
    fun aMessageWithABodyPostsANotificationThatOpensTheSplash() {
        // Two payload shapes are tried. One is a data message under "message", and the other is
        // notification style, with gcm.n.e set and the text in gcm.n.body. Both must post one
        // notification on the default channel whose intent opens the splash with that text.
        for (message in listOf(arrayOf("message" to "Class moved to 6pm"), arrayOf("gcm.n.e" to "1", "gcm.n.body" to "Class moved to 6pm"))) {
            push(*message)
            val posted = notifications.allNotifications.single()
            assertEquals("default", posted.channelId)
            val opens = shadowOf(posted.contentIntent).savedIntent
            assertEquals(SplashActivity::class.java.name, opens.component?.className)
            assertEquals("Class moved to 6pm", opens.getStringExtra(BrandedAppMessagingService.EXTRA_MESSAGE))
            // Clears the posted notifications so that single() on the next pass sees only that
            // pass's notification.
            manager.cancelAll()
        }
    }

    @Test
    fun aMessageWithoutBodyPostsNothing() {
        // With no body key, nothing may be posted.
        push("other" to "x")
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun aNewTokenRegistersTheDeviceForTheGymAndUser() {
        // The gym id and user are set before the token arrives, so the registration can carry them
        // to the stub.
        CredentialsManager.getInstance(app).gymId = "fbk-downtown"
        GlobalContext.get().get<MBAuthWrapper>().setUser(User(880011, "jamie@example.com"))
        deliver(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-1"))
        // The messaging service only records the registration start here. The test builds and
        // starts that service with the recorded intent, then waits until the stub stores device
        // tok-1.
        val started = shadowOf(app).nextStartedService
        assertEquals("tok-1", started.getStringExtra(BrandedAppFcmRegistrationService.EXTRA_TOKEN))
        Robolectric.buildService(BrandedAppFcmRegistrationService::class.java, started).create().startCommand(0, 1)
        awaitUntil { StubServer.data().getAsJsonObject("devices")?.has("tok-1") == true }
        val device = StubServer.data().getAsJsonObject("devices").getAsJsonObject("tok-1")
        assertEquals("fbk-downtown", device.get("gym_id").asString)
        // The numeric user id is stored and read back as the string "880011".
        assertEquals("880011", device.get("user_id").asString)
    }

    /** Google Play services and the Play Store as a phone has them, signed with Google's certificate. */
    private fun installPlayServices() {
        // Reads the first certificate from a static array in the Play services client library by
        // reflection, so the installed packages carry the signature that library compares against.
        val certificates = Class.forName("com.google.android.gms.common.zzl").getDeclaredField("zza")
            .apply { isAccessible = true }.get(null) as Array<*>
        val google = Signature(ObjectWrapper.unwrap((certificates[0] as zzy).zzd()) as ByteArray)
        for (name in listOf("com.google.android.gms", "com.android.vending")) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                // Each package reports the version code the client library requires.
                versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
                signatures = arrayOf(google)
                applicationInfo = ApplicationInfo().apply { packageName = name; enabled = true }
            })
        }
    }

    @Test
    fun allowingNotificationsAtStartUpSendsTheTokenAndDenyingDoesNot() {
        installPlayServices()
        for ((answer, sends) in listOf(DialogInterface.BUTTON_NEGATIVE to false, DialogInterface.BUTTON_POSITIVE to true)) {
            // Clearing FMAPref before each pass makes the splash ask again. Denial is tried first,
            // then acceptance.
            app.getSharedPreferences("FMAPref", Context.MODE_PRIVATE).edit().clear().commit()
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val dialog = awaitDialog()
            assertEquals(app.getString(R.string.dialog_notifications_message), dialog.message)
            dialog.click(answer)
            // Waits for the splash to start its next activity before checking services. Denial
            // must start no service, and acceptance must start registration with EXTRA_SEND_TOKEN
            // true.
            awaitUntil { shadowOf(splash).peekNextStartedActivity() != null }
            val started = shadowOf(app).nextStartedService
            if (sends) assertTrue(started.getBooleanExtra(BrandedAppFcmRegistrationService.EXTRA_SEND_TOKEN, false))
            else assertNull(started)
        }
    }
}
