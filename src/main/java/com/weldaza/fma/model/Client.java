/*
 * Holds one client record of the studio's site as plain fields, each with a getter and a setter.
 * Client lists travel inside ClassSchedule, where, after an enrollment request, each client's
 * action and messages report how the request went for that person. isActionFailed is the only
 * derived value: it compares action with the failure code defined on ClassData.
 */
package com.weldaza.fma.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/** A client (member) of the studio's site, as the MINDBODY API returns it. */
public class Client implements Serializable {

	private String country;
	private String lastName;
	private Location homeLocation;
	private String workPhone;
	private String photoURL;
	private String emergencyContactInfoRelationship;
	private String emailOptIn;
	private String referredBy;
	/**
	 * Compare amounts with compareTo: BigDecimal.equals also compares scale, so 1.0 and 1.00 are
	 * not equal under equals.
	 */
	private BigDecimal accountBalance;
	/**
	 * Server messages for this client, carried alongside the action outcome; null until set.
	 */
	private List<String> messages;
	private String postalCode;
	/**
	 * A nullable Boolean, as are inactive and prospect: null means the value was absent, which is
	 * distinct from false. Unboxing a null into boolean throws NullPointerException.
	 */
	private Boolean liabilityRelease;
	private String username;
	private String homePhone;
	/**
	 * The id is text, unlike the Integer ids of ClassSchedule and ClassDescription, so compare it
	 * with equals and not ==.
	 */
	private String id;
	private String city;
	private String email;
	private Boolean inactive;
	/**
	 * Serializing a Client also serializes this object and homeLocation, so both types must be
	 * Serializable or Java serialization throws NotSerializableException.
	 */
	private ClientCreditCard clientCreditCard;
	private String state;
	private Boolean prospect;
	private String mobilePhone;
	private String addressLine1;
	private String addressLine2;
	private String emergencyContactInfoEmail;
	private String emergencyContactInfoPhone;
	private Date birthDate;
	private String middleName;
	private String password;
	private String emergencyContactInfoName;
	/**
	 * The outcome code of the last request on this client; isActionFailed reads it.
	 */
	private String action;
	private String gender;
	private String firstName;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public Location getHomeLocation() {
		return homeLocation;
	}

	public void setHomeLocation(Location homeLocation) {
		this.homeLocation = homeLocation;
	}

	public String getWorkPhone() {
		return workPhone;
	}

	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}

	public String getPhotoURL() {
		return photoURL;
	}

	public void setPhotoURL(String photoURL) {
		this.photoURL = photoURL;
	}

	public String getEmergencyContactInfoRelationship() {
		return emergencyContactInfoRelationship;
	}

	public void setEmergencyContactInfoRelationship(String emergencyContactInfoRelationship) {
		this.emergencyContactInfoRelationship = emergencyContactInfoRelationship;
	}

	public String getEmailOptIn() {
		return emailOptIn;
	}

	public void setEmailOptIn(String emailOptIn) {
		this.emailOptIn = emailOptIn;
	}

	public String getReferredBy() {
		return referredBy;
	}

	public void setReferredBy(String referredBy) {
		this.referredBy = referredBy;
	}

	/**
	 * BigDecimal is immutable, so returning the field directly does not let a caller change the
	 * balance.
	 */
	public BigDecimal getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(BigDecimal accountBalance) {
		this.accountBalance = accountBalance;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits by the caller change this client's
	 * messages.
	 */
	public List<String> getMessages() {
		return messages;
	}

	public void setMessages(List<String> messages) {
		this.messages = messages;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public Boolean getLiabilityRelease() {
		return liabilityRelease;
	}

	public void setLiabilityRelease(Boolean liabilityRelease) {
		this.liabilityRelease = liabilityRelease;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Boolean getInactive() {
		return inactive;
	}

	public void setInactive(Boolean inactive) {
		this.inactive = inactive;
	}

	public ClientCreditCard getClientCreditCard() {
		return clientCreditCard;
	}

	public void setClientCreditCard(ClientCreditCard clientCreditCard) {
		this.clientCreditCard = clientCreditCard;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Boolean getProspect() {
		return prospect;
	}

	public void setProspect(Boolean prospect) {
		this.prospect = prospect;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getAddressLine1() {
		return addressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	public String getEmergencyContactInfoEmail() {
		return emergencyContactInfoEmail;
	}

	public void setEmergencyContactInfoEmail(String emergencyContactInfoEmail) {
		this.emergencyContactInfoEmail = emergencyContactInfoEmail;
	}

	public String getEmergencyContactInfoPhone() {
		return emergencyContactInfoPhone;
	}

	public void setEmergencyContactInfoPhone(String emergencyContactInfoPhone) {
		this.emergencyContactInfoPhone = emergencyContactInfoPhone;
	}

	/**
	 * Returns the stored java.util.Date itself. Date is mutable, so a caller that changes it
	 * changes this client's birth date.
	 */
	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmergencyContactInfoName() {
		return emergencyContactInfoName;
	}

	public void setEmergencyContactInfoName(String emergencyContactInfoName) {
		this.emergencyContactInfoName = emergencyContactInfoName;
	}

	public String getAction() {
		return action;
	}

	/** Whether the last action on this client (such as booking a class) failed. */
	public boolean isActionFailed() {
		// Calls equals on ClassData's constant and not on action, so a client with no action yet
		// reads as not failed.
		return ClassData.ACTION_CODE_FAILED.equals(action);
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
}
