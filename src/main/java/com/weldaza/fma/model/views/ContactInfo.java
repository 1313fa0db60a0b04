/*
 * One row of the contact screen: type picks how the row is shown, title and info hold its text,
 * and an optional listener handles its action.
 */
package com.weldaza.fma.model.views;

import android.view.View;

/** A row of the studio's contact screen. */
public class ContactInfo {
	/**
	 * The row kinds a screen can ask for. ContactButton and the phone and email kinds are the ones
	 * an action listener is likely to be set for.
	 */
	public enum ContactInfoType {
		ContactLogo,
		ContactHours,
		ContactNormal,
		ContactPhone,
		ContactEmail,
		ContactButton
	}

	/**
	 * The listener gets both the clicked view and the row itself, so one listener can serve many
	 * rows and tell them apart by their fields.
	 */
	public interface ContactItemActionClickListener {
		void onContactItemActionClick(View view, ContactInfo contactInfo);
	}

	private String info;
	private String title;
	private ContactInfoType type;
	/**
	 * This stays null unless set, so a caller must check for null before invoking it.
	 */
	private ContactItemActionClickListener actionListener;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ContactInfoType getType() {
		return type;
	}

	public void setType(ContactInfoType type) {
		this.type = type;
	}

	public ContactItemActionClickListener getActionListener() {
		return actionListener;
	}

	public void setActionListener(ContactItemActionClickListener actionListener) {
		this.actionListener = actionListener;
	}
}
