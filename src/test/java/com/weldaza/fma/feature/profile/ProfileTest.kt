/*
 * Robolectric tests of the Profile tab and the edit-profile screen, run against the stub server.
 * The site and client getters re-read StubServer.data() on every access. Tests use them to break a
 * load or a save and to check what the server stored. shown waits until a view is actually on
 * screen before returning it, and profile reads the texts of the profile content. Screens the tab
 * starts, sign-in and the editor, are built from the intent the shadow recorded. The tab reloads
 * after main.pause().resume().
 */
package com.weldaza.fma.feature.profile

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.DatePicker
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.mindbodyonline.data.services.MBAuthWrapper
import com.mindbodyonline.domain.User
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.awaitDialog
import com.weldaza.fma.awaitUntil
import com.weldaza.fma.signIn
import com.weldaza.fma.startMainOnTab
import com.weldaza.fma.click
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so reads after site.remove or site.add see the current
     * data.
     */
    private val site get() = StubServer.data().getAsJsonObject("sites").getAsJsonObject("5721")
    /**
     * The site's first client, against which saved edits are checked.
     */
    private val client get() = site.getAsJsonArray("clients")[0].asJsonObject

    @Before
    fun startServer() = StubServer.start()

    /** The app started and its Profile tab shown. */
    private fun profileTab() = startMainOnTab(R.id.profile_nav)

    /** The view, once the tab's screen shows it. */
    private fun BottomNavigationActivity.shown(id: Int): View {
        // isShown needs the view and all its ancestors visible, so a view still hidden behind
        // another state is not returned early.
        awaitUntil { findViewById<View?>(id)?.isShown == true }
        return findViewById(id)
    }

    private fun BottomNavigationActivity.profile() = visibleTexts(shown(R.id.profile_content))

    @Test
    fun signedOutTheTabLeadsToSignInThenShowsTheProfile() {
        val main = profileTab()
        val empty = main.get().shown(R.id.profile_empty)
        // Signed out, the empty state shows a header and a sign-in action.
        assertEquals(listOf(app.getString(R.string.profile_logged_out_header), app.getString(R.string.sign_in)), visibleTexts(empty))
        empty.findViewById<View>(R.id.empty_action_button).performClick()
        // Builds the sign-in screen from the intent the tab's button started.
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        auth.signIn("jamie@example.com", "Str0ng!pass")
        // Sign-in is complete once the authentication activity finishes itself.
        awaitUntil { auth.isFinishing }
        // the profile's loader reports a failed load, and retry loads it again
        val clients = site.remove("clients")
        // Pausing and resuming the main activity is what makes the tab load the profile again
        // here.
        main.pause().resume()
        val error = main.get().shown(R.id.profile_empty)
        awaitUntil { app.getString(R.string.retry) in visibleTexts(error) }
        // Restores the clients before retrying, so the retry succeeds.
        site.add("clients", clients)
        error.findViewById<View>(R.id.refresh_button).performClick()
        // Phone, address and birthday appear as one text, joined by line breaks.
        assertEquals(listOf("Jamie Rivera", "jamie@example.com", "512-555-0111\nAustin, TX 78701, US\nApr 12, 1990", "Edit profile"), main.get().profile())
    }

    @Test
    fun editingShowsTheServersProfileChecksItAndSavesTheChanges() {
        val auth = GlobalContext.get().get<MBAuthWrapper>()
        var signedIn = false
        auth.login("jamie@example.com", "Str0ng!pass", { signedIn = true }, { throw it })
        awaitUntil { signedIn }
        // Gives the auth wrapper a user with a client id and username before the tab starts.
        auth.setUser(User(880011, username = "jamie@example.com"))
        val main = profileTab()
        main.get().profile()
        main.get().findViewById<View>(R.id.profile_edit_button).performClick()
        val editor = Robolectric.buildActivity(EditProfileActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        var edit = editor.get()
        fun input(id: Int) = edit.findViewById<EditText>(id)
        // The editor's fields fill after loading, so a non-empty city marks the load as done.
        awaitUntil { input(R.id.city_input)?.text?.isNotEmpty() == true }
        assertEquals(listOf("Jamie Rivera", "jamie@example.com"), visibleTexts(edit.findViewById(R.id.user_account_group)))
        assertEquals(listOf("512-555-0111", "Austin", "United States", "Texas", "78701", "Apr 12, 1990"),
            listOf(R.id.cell_phone_input, R.id.city_input, R.id.country_input, R.id.state_input, R.id.postal_code_input, R.id.birthday_input).map { input(it).text.toString() })
        // Saves through the toolbar's save menu item, as a tap would.
        fun save() = edit.findViewById<Toolbar>(R.id.app_toolbar).menu.performIdentifierAction(R.id.save, 0)

        // a required field left empty
        input(R.id.city_input).setText("")
        save()
        // An empty required field blocks the save and puts the missing-field error on its layout.
        assertEquals(app.getString(R.string.validation_field_missing), edit.findViewById<TextInputLayout>(R.id.city_layout).error)
        input(R.id.city_input).setText("Round Rock")
        // the server refuses the save
        site.getAsJsonArray("required_client_fields").add("WorkPhone")
        // The client has no WorkPhone, so the server rejects the save. The stored city stays
        // unchanged, and the editor stays open after a toast.
        save()
        awaitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.profile_updatemyinfo_error_updating) }
        assertEquals("Austin", client["City"].asString)
        assertFalse(edit.isFinishing)
        // Removes index 3, the entry appended above, provided the array held three entries before.
        site.getAsJsonArray("required_client_fields").remove(3)

        input(R.id.middle_name_input).setText("Quinn")
        input(R.id.birthday_input).performClick()
        // DatePicker months are zero-based, so (1991, 5, 20) is June 20, 1991, shown as "Jun 20,
        // 1991" below.
        awaitDialog().findViewById<DatePicker>(R.id.date_picker)!!.updateDate(1991, 5, 20)
        // the device turns before the date is confirmed
        edit = editor.recreate().get()
        // The date dialog survives recreation. input() reads the reassigned edit, so the check
        // reads the new activity's field.
        awaitDialog().click(DialogInterface.BUTTON_POSITIVE)
        awaitUntil { input(R.id.birthday_input).text.toString() == "Jun 20, 1991" }
        // Calls the item listener directly with the position of the named item, as choosing it
        // would. first throws if the name is absent.
        fun pick(id: Int, name: String) = edit.findViewById<AutoCompleteTextView>(id).let { box ->
            box.onItemClickListener.onItemClick(null, null, (0 until box.adapter.count).first { box.adapter.getItem(it) == name }, 0)
        }
        pick(R.id.country_input, "Canada")
        // Choosing a country reloads the state list. Waiting for "Ontario" at index 0 shows the
        // Canadian list has loaded.
        awaitUntil { edit.findViewById<AutoCompleteTextView>(R.id.state_input).adapter.getItem(0) == "Ontario" }
        pick(R.id.state_input, "Ontario")
        save()
        awaitUntil { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // The server stores country and state as codes and the birthday as a midnight ISO
        // date-time.
        assertEquals(listOf("Quinn", "Round Rock", "CA", "ON", "1991-06-20T00:00:00"),
            listOf("MiddleName", "City", "Country", "State", "BirthDate").map { client[it].asString })
        main.pause().resume()
        // After a reload, the middle name appears inside the full name.
        awaitUntil { main.get().profile().first() == "Jamie Quinn Rivera" }
    }
}
