/*
 * Checked exception that can carry an error code and an error message besides the detail message
 * and cause. Only the two constructors that take them set these values; otherwise they stay null.
 */
package com.weldaza.fma.error;

public class ApiException extends Exception {

	private static final long serialVersionUID = -2186692551046219467L;

	private String errorCode;
	
	private String errorMessage;

	public ApiException() {
		
	}

	public String getErrorCode(){
		return errorCode;
	}
	
	public String getErrorMessage(){
		return this.errorMessage;
	}

	@Override
	public String getMessage() {
		String msg = super.getMessage();
		// A detail message always wins. With none, as in new ApiException(null, "E1", "Bad
		// input"), getMessage returns "Bad input".
		if (msg == null && this.errorMessage != null) {
			msg = this.errorMessage;
		}
		return msg;
	}

	public ApiException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	
	public ApiException(String detailMessage) {
		super(detailMessage);
	}

	public ApiException(String detailMessage, Throwable throwable, String errorCode, String errorMessage) {
		super(detailMessage, throwable);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
	
	public ApiException(String detailMessage, String errCode, String errMessage) {
		this(detailMessage, null, errCode, errMessage);
	}

}
