package com.weldaza.fma.model;

import java.io.Serializable;
import java.util.Locale;

/**
 * Serializable settings holder. Boolean fields stay null until set, and most getters read null as
 * false.
 */
public class LocationMBOSettings implements Serializable {
	private static final long serialVersionUID = 8111147009242023996L;

	private Boolean autoEmail;
	private Boolean useResources;
	private Boolean useResourcesAppt;
	private String studioLocale;
	/**
	 * Offsets are kept as the strings received; nothing here parses or checks them.
	 */
	private String timeZoneOffset;
	private String timeZoneOffsetMin;
	private String displayTimeOffset;
	private Boolean useOnlineStore;
	private Boolean useClientPhotos;
	private String studioCountryCode;
	private String locationCountryCode;
	private Integer useRegionCurrency;
	private Boolean apptVariableEndTime;
	private Boolean apptDirectConfirm;
	private Boolean apptRequireResource;
	private Boolean apptEnableSmartBooking;
	private Boolean showFullTrnName;
	private Boolean showLiability;
	private Boolean apptStartByBookTime;
	private Boolean allowSignup;
	private Boolean useStates;
	private Boolean useClientPhotos1;
	private Boolean useOnlineStore1;
	private Boolean enableOnlineStore;
	/** Whether the studio's clients review their visits. */
	private Boolean enableReviews;
	private Boolean enableFacebookLogin;
	private Boolean subsInRed;

	/**
	 * Builds a Locale from a "language-country" tag, so "en-US" gives language "en" and country
	 * "US". A null input, an empty string or a tag with no hyphen such as "en" gives null. Only
	 * the first two parts are used, so a three-part tag takes its middle part as the country. A
	 * leading hyphen, as in "-US", gives an empty language.
	 */
	public static Locale getLocale(String studioLocale) {
		Locale locale = null;
		String[] parts = null;

		if (studioLocale != null) {
			parts = studioLocale.split("-");
		}

		if (parts != null && parts.length > 1) {
			locale = new Locale(parts[0], parts[1]);
		}
		return locale;
	}

	/**
	 * Null is read as false, so an unset flag behaves like an explicit false. The other primitive
	 * boolean getters here follow the same rule.
	 */
	public boolean getAllowSignup() {
		return Boolean.TRUE.equals(allowSignup);
	}

	public boolean getApptDirectConfirm() {
		return Boolean.TRUE.equals(apptDirectConfirm);
	}

	public boolean getApptEnableSmartBooking() {
		return Boolean.TRUE.equals(apptEnableSmartBooking);
	}

	public boolean getApptRequireResource() {
		return Boolean.TRUE.equals(apptRequireResource);
	}

	/**
	 * Unlike most flags, this returns the raw Boolean, so callers must handle null.
	 */
	public Boolean getApptStartByBookTime() {
		return apptStartByBookTime;
	}

	public boolean getApptVariableEndTime() {
		return Boolean.TRUE.equals(apptVariableEndTime);
	}

	public boolean getAutoEmail() {
		return Boolean.TRUE.equals(autoEmail);
	}

	public String getDisplayTimeOffset() {
		return displayTimeOffset;
	}

	public boolean getEnableFacebookLogin() {
		return Boolean.TRUE.equals(enableFacebookLogin);
	}

	public boolean getEnableOnlineStore() {
		return Boolean.TRUE.equals(enableOnlineStore);
	}

	public String getLocationCountryCode() {
		return locationCountryCode;
	}

	public boolean getShowFullTrnName() {
		return Boolean.TRUE.equals(showFullTrnName);
	}

	public boolean getShowLiability() {
		return Boolean.TRUE.equals(showLiability);
	}

	public String getStudioCountryCode() {
		return studioCountryCode;
	}

	public String getStudioLocale() {
		return studioLocale;
	}

	public boolean getSubsInRed() {
		return Boolean.TRUE.equals(subsInRed);
	}

	public String getTimeZoneOffset() {
		return timeZoneOffset;
	}

	public String getTimeZoneOffsetMin() {
		return timeZoneOffsetMin;
	}

	public boolean getUseClientPhotos() {
		return Boolean.TRUE.equals(useClientPhotos);
	}

	public boolean getUseClientPhotos1() {
		return Boolean.TRUE.equals(useClientPhotos1);
	}

	public boolean getUseOnlineStore() {
		return Boolean.TRUE.equals(useOnlineStore);
	}

	public boolean getUseOnlineStore1() {
		return Boolean.TRUE.equals(useOnlineStore1);
	}

	/**
	 * Raw Integer, null until set; no default is applied.
	 */
	public Integer getUseRegionCurrency() {
		return useRegionCurrency;
	}

	public boolean getUseResources() {
		return Boolean.TRUE.equals(useResources);
	}

	public boolean getUseResourcesAppt() {
		return Boolean.TRUE.equals(useResourcesAppt);
	}

	public boolean getUseStates() {
		return Boolean.TRUE.equals(useStates);
	}

	public void setAllowSignup(Boolean allowSignup) {
		this.allowSignup = allowSignup;
	}

	public void setApptDirectConfirm(Boolean apptDirectConfirm) {
		this.apptDirectConfirm = apptDirectConfirm;
	}

	public void setApptEnableSmartBooking(Boolean apptEnableSmartBooking) {
		this.apptEnableSmartBooking = apptEnableSmartBooking;
	}

	public void setApptRequireResource(Boolean apptRequireResource) {
		this.apptRequireResource = apptRequireResource;
	}

	public void setApptStartByBookTime(Boolean apptStartByBookTime) {
		this.apptStartByBookTime = apptStartByBookTime;
	}

	public void setApptVariableEndTime(Boolean apptVariableEndTime) {
		this.apptVariableEndTime = apptVariableEndTime;
	}

	public void setAutoEmail(Boolean autoEmail) {
		this.autoEmail = autoEmail;
	}

	public void setDisplayTimeOffset(String displayTimeOffset) {
		this.displayTimeOffset = displayTimeOffset;
	}

	public void setEnableFacebookLogin(Boolean enableFacebookLogin) {
		this.enableFacebookLogin = enableFacebookLogin;
	}

	public boolean getEnableReviews() {
		return Boolean.TRUE.equals(enableReviews);
	}

	public void setEnableReviews(Boolean enableReviews) {
		this.enableReviews = enableReviews;
	}

	public void setEnableOnlineStore(Boolean enableOnlineStore) {
		this.enableOnlineStore = enableOnlineStore;
	}

	public void setLocationCountryCode(String locationCountryCode) {
		this.locationCountryCode = locationCountryCode;
	}

	public void setShowFullTrnName(Boolean showFullTrnName) {
		this.showFullTrnName = showFullTrnName;
	}

	public void setShowLiability(Boolean showLiability) {
		this.showLiability = showLiability;
	}

	public void setStudioCountryCode(String studioCountryCode) {
		this.studioCountryCode = studioCountryCode;
	}

	public void setStudioLocale(String studioLocale) {
		this.studioLocale = studioLocale;
	}

	/**
	 * Unlike the other setters, this stores null as false. The getter already maps null to false,
	 * so the difference shows only in toString.
	 */
	public void setSubsInRed(Boolean subsInRed) {
		this.subsInRed = Boolean.TRUE.equals(subsInRed);
	}

	public void setTimeZoneOffset(String timeZoneOffset) {
		this.timeZoneOffset = timeZoneOffset;
	}

	public void setTimeZoneOffsetMin(String timeZoneOffsetMin) {
		this.timeZoneOffsetMin = timeZoneOffsetMin;
	}

	public void setUseClientPhotos(Boolean useClientPhotos) {
		this.useClientPhotos = useClientPhotos;
	}

	public void setUseClientPhotos1(Boolean useClientPhotos1) {
		this.useClientPhotos1 = useClientPhotos1;
	}

	public void setUseOnlineStore(Boolean useOnlineStore) {
		this.useOnlineStore = useOnlineStore;
	}

	public void setUseOnlineStore1(Boolean useOnlineStore1) {
		this.useOnlineStore1 = useOnlineStore1;
	}

	public void setUseRegionCurrency(Integer useRegionCurrency) {
		this.useRegionCurrency = useRegionCurrency;
	}

	public void setUseResources(Boolean useResources) {
		this.useResources = useResources;
	}

	public void setUseResourcesAppt(Boolean useResourcesAppt) {
		this.useResourcesAppt = useResourcesAppt;
	}

	public void setUseStates(Boolean useStates) {
		this.useStates = useStates;
	}

	@Override
	public String toString() {
		return "LocationMBOSettings[AutoEmail=" + autoEmail + ", UseResources=" + useResources
                + ", UseResourcesAppt=" + useResourcesAppt + ", StudioLocale=" + studioLocale
                + ", TimeZoneOffset=" + timeZoneOffset + ", TimeZoneOffsetMin=" + timeZoneOffsetMin
                + ", DisplayTimeOffset=" + displayTimeOffset + ", UseOnlineStore=" + useOnlineStore
                + ", UseClientPhotos=" + useClientPhotos + ", StudioCountryCode=" + studioCountryCode
                + ", LocationCountryCode=" + locationCountryCode + ", useRegionCurrency=" + useRegionCurrency
                + ", ApptVariableEndTime=" + apptVariableEndTime + ", ApptDirectConfirm=" + apptDirectConfirm
                + ", ApptRequireResource=" + apptRequireResource + ", ApptEnableSmartBooking=" + apptEnableSmartBooking
                + ", ShowFullTrnName=" + showFullTrnName + ", ShowLiability=" + showLiability
                + ", ApptStartByBookTime=" + apptStartByBookTime + ", AllowSignup=" + allowSignup
                + ", UseStates=" + useStates + ", UseClientPhotos1=" + useClientPhotos1
                + ", UseOnlineStore1=" + useOnlineStore1 + ", EnableOnlineStore=" + enableOnlineStore
                + ", EnableFacebookLogin=" + enableFacebookLogin + ",SubsInRed=" + subsInRed + "]";
	}
}
