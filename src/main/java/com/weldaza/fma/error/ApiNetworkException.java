/*
 * Turns a Volley failure into user-facing text that becomes this exception's message, and keeps
 * the Volley error as the cause. The text starts as a generic network error string. If the
 * response body parses as an ErrorResponse, its OAuth error type may replace that with the
 * invalid-login text or with a locked-out text naming the lockout time. Strings come from the
 * Application instance, so it must exist when the exception is built.
 */
package com.weldaza.fma.error;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.weldaza.fitbodybykrista.R;
import com.weldaza.fma.Application;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class ApiNetworkException extends ApiException {

	private static final long serialVersionUID = 8634271375681368602L;

	public ApiNetworkException(VolleyError volleyError) {
		super(buildErrorMessage(volleyError), volleyError);
	}

	private static String buildErrorMessage(VolleyError e) {
		final Application application = Application.getInstance();
		String errMessage = application.getString(R.string.network_operation_error);

		NetworkResponse networkResponse;
		// An error with no HTTP response keeps the generic message.
		if (e != null && (networkResponse = e.networkResponse) != null) {			
			ErrorResponse errorResponse = parseErrorResponse(networkResponse);
			if (errorResponse == null) {
				return errMessage;
			}
			final ErrorResponse.OAuthErrorType errorType = errorResponse.getErrorType();
			switch (errorType) {
				case INVALID_GRANT:
				case UNAUTHORIZED_CLIENT:
					errMessage = application.getString(R.string.dialog_invalid_login_message);
					break;
				case USER_LOCKED_OUT:
					// The lockout time is an empty string when no date can be read from the body.
					final String formattedDate = formatLockoutTime(errorResponse);
					errMessage = application.getString(R.string.dialog_invalid_login_locked_out_message, formattedDate);
					break;
				case UNKNOWN:
				default:
					// falls back to default message
			}
		}
		return errMessage;
	}

	private static ErrorResponse parseErrorResponse(NetworkResponse networkResponse) {
		ErrorResponse errorResponse = null;
		if (networkResponse != null && networkResponse.data != null
					&& networkResponse.data.length != 0) {
			Gson gson = new Gson();
			try {
				errorResponse = gson.fromJson(new String(networkResponse.data), ErrorResponse.class);
			} catch (JsonParseException e) {
				// not JSON, such as an error page: the generic message stands
			}
		}
		return errorResponse;
	}

	/**
	 * Callers must pass a locked-out response, because getLockoutDate throws IllegalStateException
	 * for any other error type.
	 */
	public static String formatLockoutTime(ErrorResponse errorResponse) {
		final Date lockoutDate = errorResponse.getLockoutDate();
		return ((lockoutDate != null) ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(lockoutDate) : "");
	}

}
