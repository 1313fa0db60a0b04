/*
 * Unit tests for small converters and helpers. They cover remote parameter models mapped to their
 * wire classes, token and user mapping, a check-user becoming the client config, a Gson adapter
 * for live edits, a flow of location names, schedule filtering, ApiResponse.fromError and the
 * boolean task callbacks. Each test builds its inputs directly and compares with assertEquals, so
 * the classes' equals decides each outcome. Holder serves only as a Gson target, putting a
 * GymLiveEdit field ahead of a plain one.
 */
package com.weldaza.fma.mapper

import com.google.gson.GsonBuilder
import com.weldaza.fma.classvisits.model.FilterRemote
import com.weldaza.fma.classvisits.model.IdRemote
import com.weldaza.fma.classvisits.model.OptionRemote
import com.weldaza.fma.classvisits.model.RequestRemote
import com.weldaza.fma.classvisits.model.ResourceRemote
import com.weldaza.fma.classvisits.model.SingleValueRemote
import com.weldaza.fma.core.data.remote.model.ApiResponse
import com.weldaza.fma.core.data.remote.model.CheckUser
import com.weldaza.fma.core.data.remote.model.GymLiveEdit
import com.weldaza.fma.core.data.remote.model.PairRemote
import com.weldaza.fma.core.data.remote.model.ResponseError
import com.weldaza.fma.core.data.remote.model.gsonadapter.GymLiveEditAdapter
import com.weldaza.fma.feature.home.presentation.nextvisit.LocationNameFlow
import com.mindbodyonline.domain.TokenModel
import com.mindbodyonline.domain.User
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.model.WapGlobalSettings
import com.weldaza.fma.presenters.BooleanTaskCallback
import com.weldaza.fma.presenters.BooleanTaskCallback2
import com.weldaza.fma.presenters.ResultHandler
import com.weldaza.fma.schedule.ValuePair
import com.weldaza.fma.schedule.VersionStatus
import com.weldaza.fma.shared.domain.params.FilterRemoteModel
import com.weldaza.fma.shared.domain.params.IdRemoteModel
import com.weldaza.fma.shared.domain.params.OptionRemoteModel
import com.weldaza.fma.shared.domain.params.RequestRemoteModel
import com.weldaza.fma.shared.domain.params.ResourceRemoteModel
import com.weldaza.fma.shared.domain.params.SingleValueRemoteModel
import com.weldaza.fma.storage.CredentialsManager.SelectedLocation
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Gson fills these fields reflectively. next comes after edit, so reading it correctly shows the
 * adapter consumed its value fully, even a skipped one.
 */
private class Holder(val edit: GymLiveEdit?, val next: Int)

class MappersTest {
    @Test
    fun remoteParamsCarryEachFieldAndAPairItsKeyAndValue() {
        // Each remote model maps field for field onto its counterpart, and one equals check covers
        // all the fields at once.
        assertEquals(FilterRemote(1, true, listOf(2, 3)), FilterRemoteModel(1, true, listOf(2, 3)).toRemote())
        assertEquals(IdRemote(4), IdRemoteModel(4).toRemote())
        assertEquals(OptionRemote(5, "size", "M"), OptionRemoteModel(5, "size", "M").toRemote())
        assertEquals(RequestRemote(6, "Packs", "Package", 20, 40), RequestRemoteModel(6, "Packs", "Package", 20, 40).toRemote())
        assertEquals(ResourceRemote(7, "Studio A", "Room"), ResourceRemoteModel(7, "Studio A", "Room").toRemote())
        assertEquals(SingleValueRemote("x"), SingleValueRemoteModel("x").toRemote())
        // The pair's two strings arrive in ValuePair in the same order.
        assertEquals(ValuePair("3", "1"), PairRemote("3", "1").toDomain())
    }

    @Test
    fun aTokenRequestBecomesItsFormAndAUserItsProfileWithEmptyTextsForWhatItLacks() {
        // The token becomes a form map with four keys, and grant_type takes the fourth constructor
        // argument.
        assertEquals(
            mapOf("username" to "jamie@example.com", "password" to "pw", "scope" to "openid", "grant_type" to "password"),
            TokenModel("jamie@example.com", "pw", "openid", "password").toParams()
        )
        // Only username, first name and opt-in are set. Last name and city come out as empty
        // strings rather than null.
        val profile = User(880011, username = "jamie@example.com", firstname = "Jamie", isMarketingOptIn = true).toDomain()
        assertEquals(listOf("jamie@example.com", "Jamie", "", ""), listOf(profile.username, profile.firstName, profile.lastName, profile.city))
        assertTrue(profile.isMarketingOptIn)
    }

    @Test
    fun aCheckUserBecomesTheClientConfigWithItsVersionStateAndDefaultSettings() {
        val obsolete = CheckUser(enabled = true, versionState = "obsolete").toDomain(7)
        assertEquals(VersionStatus.VERSION_OBSOLETE, obsolete.versionState)
        assertTrue(obsolete.isEnabled)
        assertEquals(7, obsolete.settings.locationId)
        assertEquals(VersionStatus.VERSION_DEPRECATED, CheckUser(versionState = "deprecated").toDomain(0).versionState)
        val active = CheckUser(versionState = null, settings = WapGlobalSettings.DEFAULT).toDomain(2)
        assertEquals(VersionStatus.VERSION_ACTIVE to false, active.versionState to active.isEnabled)
    }

    @Test
    fun aLiveEditIsReadFromAnObjectAndAPlaceholderIsSkipped() {
        val gson = GsonBuilder().registerTypeAdapter(GymLiveEdit::class.java, GymLiveEditAdapter()).create()
        // An object value yields a GymLiveEdit. The string "none" yields null, while next still
        // reads 2 after it.
        val fromObject = gson.fromJson("""{"edit":{},"next":1}""", Holder::class.java)
        assertTrue(fromObject.edit is GymLiveEdit)
        val placeholder = gson.fromJson("""{"edit":"none","next":2}""", Holder::class.java)
        assertNull(placeholder.edit)
        assertEquals(2, placeholder.next)
    }

    @Test
    fun theSelectedLocationsFlowGivesTheirNames() = runBlocking {
        val locations = flowOf(SelectedLocation(5721, 1, "Downtown"), SelectedLocation(5721, 2, "Northside"))
        // Each SelectedLocation maps to its name in order, and toList collects the finite flow.
        assertEquals(listOf("Downtown", "Northside"), LocationNameFlow(locations).toList())
    }

    @Test
    fun anEnrollmentWithoutItsStartDateIsLeftOut() {
        // A schedule built with only an id has no start date, so toInstance returns null for it.
        assertNull(ClassSchedule.Builder().apply { setId(3) }.build().toInstance(1))
    }

    @Test
    fun anApiErrorIsKeptAndNoErrorIsAnEmptyResponse() {
        val error = ResponseError(404, "Not found")
        // fromError wraps a present error in ApiError and maps null to Empty.
        assertEquals(ApiResponse.ApiError(error), ApiResponse.fromError(error))
        assertTrue(ApiResponse.fromError(null) is ApiResponse.Empty)
    }

    @Test
    fun bothTaskCallbacksHandTheBooleanResultToTheirHandler() {
        // Both callback classes forward to the same handler, and the list records the order of the
        // results.
        val results = ArrayList<Boolean>()
        val handler = ResultHandler { results.add(it) }
        BooleanTaskCallback(handler).onTaskComplete(true)
        BooleanTaskCallback2(handler).onTaskComplete(false)
        assertEquals(listOf(true, false), results)
    }
}
