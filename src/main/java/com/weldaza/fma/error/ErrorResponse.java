/*
 * Gson model of a server error body whose "Message" field holds, as a string, a second JSON object
 * with an "error" field. That inner field is parsed again on each call. It is matched exactly
 * against the known OAuth codes or the locked-out prefix, and for a lockout the date is read from
 * its text.
 */
package com.weldaza.fma.error;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ErrorResponse {

	private static class ErrorMessageBody {
		@SerializedName("error")
		public String error;
	}

	public enum OAuthErrorType {
		INVALID_GRANT,
		UNAUTHORIZED_CLIENT,
		USER_LOCKED_OUT,
		UNKNOWN
	}

	@SerializedName("Message")
	private String message;

	/**
	 * Returns null when there is no message or the message isn't JSON.
	 */
	private String parseInnerError() {
		if (message == null) {
			return null;
		}

		Gson gson = new Gson();
		try {
			final ErrorMessageBody errorMessage = gson.fromJson(message, ErrorMessageBody.class);
			return errorMessage.error;
		} catch (JsonParseException e) {
			// a plain message, not the identity service's error body
			return null;
		}
	}

	public Date getLockoutDate() {
		if (getErrorType() != OAuthErrorType.USER_LOCKED_OUT) {
			throw new IllegalStateException();
		}

		if (parseInnerError() == null) {
			return null;
		}

		final String[] errorMessageSegments = parseInnerError().split(" ");
		// Expects the six prefix words plus date, time and AM/PM, nine words in all, so indexes 6
		// to 8 hold the timestamp.
		if (errorMessageSegments.length != 9) {
			return null;
		}
		String dateString = errorMessageSegments[6] + " " + errorMessageSegments[7] + " " + errorMessageSegments[8];
		SimpleDateFormat dateFormat = new SimpleDateFormat("M/dd/yyyy h:mm:ss a", Locale.US);
		// The timestamp is read as UTC, and any text not in this US 12-hour layout yields null.
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return dateFormat.parse(dateString);
		} catch (ParseException e) {
			return null;
		}
	}

	public ErrorResponse.OAuthErrorType getErrorType() {
		String errorMessage = parseInnerError();
		if (errorMessage == null) {
			return OAuthErrorType.UNKNOWN;
		} else if (errorMessage.equals("unauthorized_client")) {
			return OAuthErrorType.UNAUTHORIZED_CLIENT;
		} else if (errorMessage.equals("invalid_grant")) {
			return OAuthErrorType.INVALID_GRANT;
		} else if (errorMessage.startsWith("Current User is Locked out until ")) {
			return OAuthErrorType.USER_LOCKED_OUT;
		} else {
			return OAuthErrorType.UNKNOWN;
		}
	}
}
