/*
 * A plain holder for a client's stored card details. Each field is a String with its own getter
 * and setter, and there are no checks, parsing or derived values, so the expiry month and year
 * keep whatever text the caller set. Being Serializable, an instance can travel inside a
 * serialized object graph.
 */
package com.weldaza.fma.model;

import java.io.Serializable;

/** The credit card a client keeps on file. */
public class ClientCreditCard implements Serializable {

	/**
	 * Every field starts null and stays null until its setter is called; nothing here requires any
	 * of them to be filled.
	 */
	private String cardHolder;
	private String expMonth;
	private String lastFour;
	private String postalCode;
	private String cardType;
	private String expYear;
	private String address;

	public String getCardHolder() {
		return cardHolder;
	}

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public String getExpMonth() {
		return expMonth;
	}

	public void setExpMonth(String expMonth) {
		this.expMonth = expMonth;
	}

	public String getLastFour() {
		return lastFour;
	}

	public void setLastFour(String lastFour) {
		this.lastFour = lastFour;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getExpYear() {
		return expYear;
	}

	public void setExpYear(String expYear) {
		this.expYear = expYear;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
