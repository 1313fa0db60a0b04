/*
 * Carries the status and paging fields shared by the API's responses, and derives success and a
 * user-facing message from the status. Subclasses such as the enrollment response add their
 * payloads.
 */
package com.weldaza.fma.model;

import com.weldaza.fitbodybykrista.R;

/** The result header every MINDBODY API response carries. */
public class BaseMindBodyResponse {
	private String status;
	private String errorCode;
	private String message;
	private String xmlDetail;
	private Integer resultCount;
	private Integer currentPageIndex;
	private Integer totalPageCount;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getXmlDetail() {
		return xmlDetail;
	}

	public void setXmlDetail(String xmlDetail) {
		this.xmlDetail = xmlDetail;
	}

	public Integer getResultCount() {
		return resultCount;
	}

	public void setResultCount(Integer resultCount) {
		this.resultCount = resultCount;
	}

	public Integer getCurrentPageIndex() {
		return currentPageIndex;
	}

	public void setCurrentPageIndex(Integer currentPageIndex) {
		this.currentPageIndex = currentPageIndex;
	}

	public Integer getTotalPageCount() {
		return totalPageCount;
	}

	public void setTotalPageCount(Integer totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	public boolean isSuccess() {
		// An exact, case-sensitive match on Success; a null status, or any other value, counts as
		// failure.
		return "Success".equals(status);
	}

	/** A message for the user about this response's outcome (an R.string id); responses refine it from their fields. */
	public int getHumanizedMessageResource() {
		// 0 means no message on success. Every failure here maps to the generic server error
		// string.
		return isSuccess() ? 0 : R.string.server_data_error;
	}
}
