/*
 * Null-tolerant emptiness check.
 */
package com.weldaza.fma.util;

public final class StringUtils {
	private StringUtils() {
	}

	/**
	 * Whitespace counts: " " is not empty.
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
