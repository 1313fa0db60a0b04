/*
 * Gson fills these settings from the check-user JSON, matching fields through their snake_case
 * @SerializedName keys. There are no setters, so values come only from deserialization. Each flag
 * is a Boolean wrapper, so a key the server leaves out stays null, and callers can tell it apart
 * from false. DEFAULT is a plain new instance, so every getter on it returns null.
 */
package com.weldaza.fma.model;

import com.google.gson.annotations.SerializedName;

/** The branded app's settings, sent with the check-user response. */
public class WapGlobalSettings {
	/**
	 * These are the known values of the video_tab key. getVideoTab returns the raw string, so a
	 * caller comparing against these constants must handle null and any other value itself.
	 */
	public static final String VIDEO_TAB_ALL_VALUE = "all";
	public static final String VIDEO_TAB_DISABLED_VALUE = "disabled";

	/** The settings used when the server sends none. */
	public static final WapGlobalSettings DEFAULT = new WapGlobalSettings();

	/**
	 * Each annotation names the exact JSON key. Renaming the Java field does not change what Gson
	 * reads, but changing the annotation does.
	 */
	@SerializedName("show_signed_in_visits_only")
	private Boolean showSignedInVisitsOnly;
	@SerializedName("show_visit_class_count")
	private Boolean showVisitClassCount;
	@SerializedName("defer_add_user")
	private Boolean deferAddUser;
	@SerializedName("hide_facebook_login")
	private Boolean hideFacebookLogin;
	@SerializedName("hide_apple_login")
	private Boolean hideAppleLogin;
	@SerializedName("hide_google_login")
	private Boolean hideGoogleLogin;
	@SerializedName("hide_home_screen")
	private Boolean hideHomeScreen;
	@SerializedName("video_tab")
	private String videoTab;

	public Boolean getShowSignedInVisitsOnly() {
		return showSignedInVisitsOnly;
	}

	public Boolean getShowVisitClassCount() {
		return showVisitClassCount;
	}

	public Boolean getDeferAddUser() {
		return deferAddUser;
	}

	public Boolean getHideFacebookLogin() {
		return hideFacebookLogin;
	}

	public Boolean getHideAppleLogin() {
		return hideAppleLogin;
	}

	public Boolean getHideGoogleLogin() {
		return hideGoogleLogin;
	}

	public Boolean getHideHomeScreen() {
		return hideHomeScreen;
	}

	public String getVideoTab() {
		return videoTab;
	}
}
