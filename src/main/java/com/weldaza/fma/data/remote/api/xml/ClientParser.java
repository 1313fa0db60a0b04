/*
 * Converts one client element into a Client, walking its children with nextTag and routing each by
 * name to a setter. Most fields are copied as text. Booleans, the account balance (as a decimal)
 * and the birth date go through inherited parse helpers, and Messages becomes a list of its string
 * children. HomeLocation and ClientCreditCard are delegated to their own singleton parsers. The
 * element name comes from getClientTag and is checked at both start and end. The shared instance
 * is reached either directly or wrapped by listParser for containers of clients.
 */
package com.weldaza.fma.data.remote.api.xml;

import com.weldaza.fma.model.Client;

import org.xmlpull.v1.XmlPullParser;

public class ClientParser extends XmlElementParser<Client> {

    private static final ClientParser INSTANCE = new ClientParser();

    /**
     * Both require calls use this hook, so a subclass that overrides it can read the same child
     * layout under another element name without touching parse.
     */
    protected String getClientTag() {
        return "Client";
    }

    /**
     * Each call wraps the same INSTANCE in a new ListParser. ClassParser and ClassScheduleParser
     * use it for their Clients children.
     */
    public static ListParser<Client> listParser() {
        return new ListParser<>(INSTANCE);
    }

    public static ClientParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Client parse(XmlPullParser parser) throws Exception {
        // With a null namespace, only the event type and the name from getClientTag are checked,
        // so a Client tag in any namespace passes.
        parser.require(XmlPullParser.START_TAG, null, getClientTag());
        Client client = new Client();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "Country":
                    client.setCountry(readText(parser));
                    break;
                case "LastName":
                    client.setLastName(readText(parser));
                    break;
                case "HomeLocation":
                    // HomeLocationParser.getInstance returns the shared HomeLocationParser typed
                    // as NamedElementParser, with HomeLocation as its element name.
                    client.setHomeLocation(HomeLocationParser.getInstance().parse(parser));
                    break;
                case "WorkPhone":
                    client.setWorkPhone(readText(parser));
                    break;
                case "PhotoURL":
                    client.setPhotoURL(readText(parser));
                    break;
                case "EmergencyContactInfoRelationship":
                    client.setEmergencyContactInfoRelationship(readText(parser));
                    break;
                case "EmailOptIn":
                    client.setEmailOptIn(readText(parser));
                    break;
                case "ReferredBy":
                    client.setReferredBy(readText(parser));
                    break;
                case "ClientCreditCard":
                    client.setClientCreditCard(ClientCreditCardParser.getInstance().parse(parser));
                    break;
                case "LiabilityRelease":
                    client.setLiabilityRelease(parseBoolean(readText(parser)));
                    break;
                case "AccountBalance":
                    // AccountBalance is the only child here sent through parseDecimal.
                    // Numeric-looking fields such as phone numbers and the postal code stay text.
                    client.setAccountBalance(parseDecimal(readText(parser)));
                    break;
                case "Messages":
                    client.setMessages(readStringList(parser, "string"));
                    break;
                case "PostalCode":
                    client.setPostalCode(readText(parser));
                    break;
                case "Username":
                    client.setUsername(readText(parser));
                    break;
                case "HomePhone":
                    client.setHomePhone(readText(parser));
                    break;
                case "ID":
                    // ID is kept as text here, whereas the class, schedule and description parsers
                    // convert their ID children with parseInteger.
                    client.setId(readText(parser));
                    break;
                case "City":
                    client.setCity(readText(parser));
                    break;
                case "Email":
                    client.setEmail(readText(parser));
                    break;
                case "State":
                    client.setState(readText(parser));
                    break;
                case "Inactive":
                    client.setInactive(parseBoolean(readText(parser)));
                    break;
                case "IsProspect":
                    client.setProspect(parseBoolean(readText(parser)));
                    break;
                case "MobilePhone":
                    client.setMobilePhone(readText(parser));
                    break;
                case "AddressLine1":
                    client.setAddressLine1(readText(parser));
                    break;
                case "AddressLine2":
                    client.setAddressLine2(readText(parser));
                    break;
                case "EmergencyContactInfoEmail":
                    client.setEmergencyContactInfoEmail(readText(parser));
                    break;
                case "EmergencyContactInfoPhone":
                    client.setEmergencyContactInfoPhone(readText(parser));
                    break;
                case "BirthDate":
                    client.setBirthDate(parseDate(readText(parser)));
                    break;
                case "MiddleName":
                    client.setMiddleName(readText(parser));
                    break;
                case "Password":
                    client.setPassword(readText(parser));
                    break;
                case "EmergencyContactInfoName":
                    client.setEmergencyContactInfoName(readText(parser));
                    break;
                case "Action":
                    client.setAction(readText(parser));
                    break;
                case "Gender":
                    client.setGender(readText(parser));
                    break;
                case "FirstName":
                    client.setFirstName(readText(parser));
                    break;
                default:
                    skip(parser);
            }
        }

        // require checks that the end tag that stopped the loop carries the same name from
        // getClientTag, so overriding the hook keeps the start and end checks in step.
        parser.require(XmlPullParser.END_TAG, null, getClientTag());

        return client;
    }
}
