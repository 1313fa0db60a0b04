package com.weldaza.fma.presenters;

import com.mindbodyonline.android.util.TaskCallback;

/**
 * Passes the boolean result of a task on to its owner.
 */
public final class BooleanTaskCallback implements TaskCallback {

    /**
     * The "owning" result handler where the boolean result should be passed to.
     */
    public final ResultHandler owner;

    /**
     * @param owner See {@link #owner}.
     */
    public BooleanTaskCallback(ResultHandler owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void onTaskComplete(final Object result) {
        // The cast requires the task result to be a Boolean; any other type throws
        // ClassCastException.
        owner.onBooleanResult((Boolean) result);
    }

}
