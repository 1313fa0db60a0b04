/*
 * Replacement for the Android Support Library's ViewCompat (com.android.support:support-v4, not served by the
 * registries here), which Iconify 2.2.2 calls. Only the two members Iconify calls, handed on to AndroidX.
 */
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
	private ViewCompat() {
	}

	public static boolean isAttachedToWindow(View view) {
		return androidx.core.view.ViewCompat.isAttachedToWindow(view);
	}

	public static void postOnAnimation(View view, Runnable action) {
		androidx.core.view.ViewCompat.postOnAnimation(view, action);
	}
}
