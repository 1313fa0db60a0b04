/*
 * Serializable holder for liability text and an enabled flag, where the flag only counts when text
 * is present.
 */
package com.weldaza.fma.model;

import com.weldaza.fma.util.StringUtils;

import java.io.Serializable;

public class LiabilityInfo implements Serializable {

	private static final long serialVersionUID = -6652307600380583522L;
	private boolean enabled;
	private String liabilityCopy;
	
	public LiabilityInfo() {
		
	}
	
	public String getLiabilityCopy() {
		return liabilityCopy;
	}
	public boolean isEnabled() {
		// True only when the flag is set and StringUtils.isEmpty reports the copy as not empty, so
		// an enabled flag with no copy yields false; toString still prints the raw flag.
		return enabled && !StringUtils.isEmpty(liabilityCopy);
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public void setLiabilityCopy(String liabilityCopy) {
		this.liabilityCopy = liabilityCopy;
	}
	
	@Override
	public String toString() {
		return "LiabilityInfo[enabled=" + enabled + ", liabilityCopy="
				+ liabilityCopy + "]";
	}
	
}
