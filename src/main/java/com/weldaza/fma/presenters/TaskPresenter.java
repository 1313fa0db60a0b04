package com.weldaza.fma.presenters;

import androidx.fragment.app.Fragment;

import com.weldaza.fma.storage.CredentialsManager;

import java.lang.ref.WeakReference;

/**
 * A presenter that runs one request of its fragment's and hands the outcome to the callback while the fragment is
 * still added (the session is the one the request runs for). {@link #execute()} sends the request; subclasses send it again in {@link #retry()}.
 *
 * @param <R> the response of the request
 * @param <C> the callback that hears the outcome
 */
public abstract class TaskPresenter<R, C extends TaskPresenter.Callback> extends BasePresenter {

	public interface Callback {
		void onError(Exception error);
	}

	/**
	 * Held weakly so that a pending request does not keep a finished fragment in memory.
	 */
	private final WeakReference<Fragment> owner;
	private final C callback;
	/**
	 * Only subclasses set this flag; nothing here sets it.
	 */
	private boolean running;

	protected TaskPresenter(Fragment owner, CredentialsManager session, C callback) {
		this.owner = new WeakReference<>(owner);
		this.callback = callback;
	}

	/** The callback, or null once the fragment is gone. */
	protected C getCallback() {
		Fragment fragment = owner.get();
		// Null both once the fragment is collected and while it is not added, so callers must
		// check before calling.
		return fragment != null && fragment.isAdded() ? callback : null;
	}

	public boolean isRunning() {
		return running;
	}

	protected void setRunning(boolean running) {
		this.running = running;
	}

	protected void execute() {
		// A first send and a retry run the same code.
		retry();
	}

	protected abstract void retry();
}
