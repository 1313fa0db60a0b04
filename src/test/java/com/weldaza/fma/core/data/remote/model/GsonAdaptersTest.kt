/*
 * Checks the app's Gson pieces. It covers how a site setting's value is read by its declared value
 * type and how StringToBooleanAdapter reads mixed tokens. It also covers how GsonParser wraps
 * malformed input, and how ErrorResponse reads the OAuth error and a lockout date from its
 * message.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.Gson
import com.google.gson.annotations.JsonAdapter
import com.google.gson.reflect.TypeToken
import com.weldaza.fma.core.data.remote.model.gsonadapter.GsonParser
import com.weldaza.fma.core.data.remote.model.gsonadapter.ResponseParser
import com.weldaza.fma.core.data.remote.model.gsonadapter.StringToBooleanAdapter
import com.weldaza.fma.error.ErrorResponse
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import java.util.Date

class GsonAdaptersTest {
    private val gson = Gson()

    @Test
    fun siteSettingValueIsTypedByItsValueType() {
        // Six elements: typed values, an object under a numeric type, a number that can't be read,
        // and a bare 7 that isn't an object.
        val json = """[
            {"Category":"Booking","Name":"AllowWaitlist","Value":true,"ValueType":"Boolean"},
            {"Name":"MaxBookings","Value":"12","ValueType":"Int32"},
            {"Name":"Greeting","Value":"Hi","ValueType":"String"},
            {"Name":"Odd","Value":{"a":1},"ValueType":"Decimal"},
            {"Name":"Broken","Value":"twelve","ValueType":"Int32"}, 7]"""
        val settings: List<SiteSetting<Any>> = gson.fromJson(json, object : TypeToken<List<SiteSetting<Any>>>() {}.type)
        assertEquals(SiteSetting<Any>("Booking", "AllowWaitlist", true, "Boolean"), settings[0])
        // The string "12" under Int32 becomes the Int 12.
        assertEquals(12, settings[1].value)
        assertEquals("Hi", settings[2].value)
        // A value that doesn't fit its type is kept as its JSON text: the object as {"a":1}, and
        // the unreadable Int32 as "twelve" with its quotes.
        assertEquals("{\"a\":1}", settings[3].value)
        assertEquals("\"twelve\"", settings[4].value)
        // A non-object element becomes a setting with every other field null and the element's
        // text as its value.
        assertEquals(SiteSetting<Any>(null, null, "7", null), settings[5])
    }

    private class Flags(
        @JsonAdapter(StringToBooleanAdapter::class) val a: Boolean?,
        @JsonAdapter(StringToBooleanAdapter::class) val b: Boolean?,
        @JsonAdapter(StringToBooleanAdapter::class) val c: Boolean?
    )

    @Test
    fun stringToBooleanReadsStringsNumbersBooleansAndSkipsOtherTokens() {
        fun read(a: String, b: String, c: String) = gson.fromJson("""{"a":$a,"b":$b,"c":$c}""", Flags::class.java)
            .let { listOf(it.a, it.b, it.c) }
        /**
         * As strings, "1" and "true" read true and "0" reads false.
         */
        assertEquals(listOf(true, false, true), read("\"1\"", "\"0\"", "\"true\""))
        /**
         * As numbers, 2 reads true and 0 false; a JSON boolean reads as itself.
         */
        assertEquals(listOf(true, false, true), read("2", "0", "true"))
        // an array or an object reads as false and the fields after it are still read
        assertEquals(listOf(false, false, true), read("[1]", "{\"x\":1}", "\"TRUE\""))
    }

    @Test
    fun gsonParserParsesTheSourceAndWrapsFailures() {
        val status = GsonParser(gson).parse(Buffer().writeUtf8("""{"ID":3,"Status":"Booked"}"""), Status::class)
        assertEquals(Status(3, "Booked"), status)
        try {
            // Truncated JSON must fail with JsonParsingError carrying the underlying cause, rather
            // than return a partial Status.
            GsonParser(gson).parse(Buffer().writeUtf8("{\"ID\":"), Status::class)
            fail()
        } catch (e: ResponseParser.JsonParsingError) {
            assertEquals(true, e.cause != null)
        }
    }

    @Test
    fun errorResponseTellsTheOAuthErrorAndTheLockoutDate() {
        fun response(error: String?) = gson.fromJson(
            if (error == null) "{}" else "{\"Message\":${gson.toJson("{\"error\":\"$error\"}")}}", ErrorResponse::class.java
        )
        assertEquals(ErrorResponse.OAuthErrorType.INVALID_GRANT, response("invalid_grant").errorType)
        assertEquals(ErrorResponse.OAuthErrorType.UNAUTHORIZED_CLIENT, response("unauthorized_client").errorType)
        assertEquals(ErrorResponse.OAuthErrorType.UNKNOWN, response("server_error").errorType)
        assertEquals(ErrorResponse.OAuthErrorType.UNKNOWN, response(null).errorType)
        val locked = response("Current User is Locked out until 3/04/2021 5:06:07 PM")
        assertEquals(ErrorResponse.OAuthErrorType.USER_LOCKED_OUT, locked.errorType)
        // The date is taken from the text of the lockout message.
        assertEquals(Date(1614877567000L), locked.lockoutDate)
        // A lockout message without a readable date gives a null lockoutDate rather than an error.
        assertNull(response("Current User is Locked out until later").lockoutDate)
        try {
            // Asking a response that isn't a lockout for its date throws IllegalStateException.
            response("invalid_grant").lockoutDate
            fail()
        } catch (expected: IllegalStateException) {
        }
    }
}
