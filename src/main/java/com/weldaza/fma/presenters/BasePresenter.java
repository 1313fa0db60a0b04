package com.weldaza.fma.presenters;

import android.os.Bundle;

import androidx.annotation.Nullable;

/** Base of the presenters: started when their screen (re)starts, stopped when it pauses. */
public abstract class BasePresenter {

	public void onStart() {
	}

	/** Cancels what the presenter has running. */
	public void onStop() {
	}

	/**
	 * Both clear and cancelRequests only stop the presenter, so subclasses override onStop.
	 */
	public void clear() {
		onStop();
	}

	/** Starts the presenter for its screen, new or restored. */
	public void restoreState(@Nullable Bundle savedInstanceState) {
		// The saved state is not read here; the presenter is only started.
		onStart();
	}

	public void cancelRequests() {
		onStop();
	}
}
