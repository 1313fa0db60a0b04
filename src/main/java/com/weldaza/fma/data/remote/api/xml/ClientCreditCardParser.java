/*
 * Reads one ClientCreditCard element into a ClientCreditCard, copying the text of each known child
 * unchanged. This includes the expiry month and year, which stay strings rather than being
 * converted to numbers. Other children go to skip, and the closing tag is checked before the card
 * is returned.
 */
package com.weldaza.fma.data.remote.api.xml;

import com.weldaza.fma.model.ClientCreditCard;

import org.xmlpull.v1.XmlPullParser;

public class ClientCreditCardParser extends XmlElementParser<ClientCreditCard> {
    private static final ClientCreditCardParser INSTANCE = new ClientCreditCardParser();

    /**
     * ClientParser obtains this shared instance for its ClientCreditCard child, so each card is
     * parsed while the enclosing client element is open.
     */
    public static ClientCreditCardParser getInstance() {
        return INSTANCE;
    }

    @Override
    public ClientCreditCard parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "ClientCreditCard");
        ClientCreditCard creditCard = new ClientCreditCard();

        // With no children, the first nextTag returns the end tag and an empty ClientCreditCard is
        // returned.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "CardHolder":
                    creditCard.setCardHolder(readText(parser));
                    break;
                case "ExpMonth":
                    creditCard.setExpMonth(readText(parser));
                    break;
                case "LastFour":
                    creditCard.setLastFour(readText(parser));
                    break;
                case "PostalCode":
                    creditCard.setPostalCode(readText(parser));
                    break;
                case "CardType":
                    creditCard.setCardType(readText(parser));
                    break;
                case "ExpYear":
                    creditCard.setExpYear(readText(parser));
                    break;
                case "Address":
                    creditCard.setAddress(readText(parser));
                    break;
                default:
                    skip(parser);
            }
        }

        parser.require(XmlPullParser.END_TAG, null, "ClientCreditCard");

        return creditCard;
    }
}
