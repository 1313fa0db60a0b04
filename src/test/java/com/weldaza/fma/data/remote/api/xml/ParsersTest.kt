/*
 * Runs each parser through a pull parser over an XML string, starting on the root element, and
 * checks the values it reads.
 */
package com.weldaza.fma.data.remote.api.xml

import android.util.Xml
import java.io.StringReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The element parsers on the elements the studio API sends, as the stub server writes them. */
@RunWith(RobolectricTestRunner::class)
class ParsersTest {
    /**
     * nextTag() moves past the document start to the root's start tag, where each ValueParser
     * begins.
     */
    private fun <T> parse(xml: String, parser: ValueParser<T>): T = Xml.newPullParser().run {
        setInput(StringReader(xml))
        nextTag()
        parser.parse(this)
    }

    @Test
    fun aClientWithItsCardHomeLocationAndMessagesSkippingWhatItDoesNotKnow() {
        // The Unknown element, with its nested child, must be skipped as a whole so the fields
        // after it are still read.
        val client = parse(
            "<Client><ID>100015</ID><FirstName>Jamie</FirstName><Unknown><Deep>x</Deep></Unknown>" +
                "<AccountBalance>25.00</AccountBalance><IsProspect>false</IsProspect><BirthDate>1990-04-12T00:00:00</BirthDate>" +
                "<HomeLocation><ID>1</ID><Name>Downtown</Name></HomeLocation><Messages><string>Card declined</string></Messages>" +
                "<ClientCreditCard><CardType>Visa</CardType><LastFour>4242</LastFour><ExpMonth>4</ExpMonth><ExpYear>2030</ExpYear>" +
                "<CardHolder>Jamie Rivera</CardHolder><Address>410 Congress Ave</Address><PostalCode>78701</PostalCode></ClientCreditCard></Client>",
            ClientParser.getInstance()
        )
        // The balance keeps its two decimals through toPlainString, and Messages yields one string
        // per string child.
        assertEquals(listOf("100015", "Jamie", "25.00", "Downtown", "Card declined"),
            listOf(client.id, client.firstName, client.accountBalance.toPlainString(), client.homeLocation.name, client.messages.single()))
        val card = client.clientCreditCard
        // Card fields come back as the element texts, the expiry month and year included.
        assertEquals(listOf("Visa", "4242", "4", "2030", "Jamie Rivera", "410 Congress Ave", "78701"),
            listOf(card.cardType, card.lastFour, card.expMonth, card.expYear, card.cardHolder, card.address, card.postalCode))
    }

    @Test
    fun anEnrollmentReadsItsDaysDatesAndClasses() {
        // A list parser on the Enrollments root reads each ClassSchedule inside it, along with its
        // nested staff, description, classes and visits.
        val schedules = parse(
            "<Enrollments><ClassSchedule><ID>501</ID><DayTuesday>true</DayTuesday><StartDate>2021-05-04T00:00:00</StartDate>" +
                "<StartTime>0001-01-01T17:00:00</StartTime><Staff><ID>7</ID><Name>Krista Lane</Name><Bio>Coach</Bio></Staff>" +
                "<ClassDescription><ID>501</ID><Name>Strength Series</Name><Program><ID>1</ID><Name>Classes</Name></Program>" +
                "<SessionType><ID>3</ID><Name>Strength</Name><ProgramID>1</ProgramID></SessionType></ClassDescription>" +
                "<Classes><Class><ID>9</ID><Resource><ID>2</ID><Name>Studio A</Name></Resource>" +
                "<Visits><Visit><ID>4</ID><LateCancelled>false</LateCancelled><Client><ID>100015</ID></Client></Visit></Visits></Class></Classes>" +
                "</ClassSchedule></Enrollments>",
            ClassScheduleParser.listParser()
        )
        val schedule = schedules.single()
        // The start date comes from StartDate and the start time from StartTime, of which only the
        // time is used, giving 2021-05-04 17:00.
        assertEquals("2021-05-04 17:00 Krista Lane Strength Series", "${schedule.localStartDate} ${schedule.localStartTime} ${schedule.staff.name} ${schedule.classDescription.name}")
    }
}
