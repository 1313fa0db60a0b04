/*
 * Forwards a completed task's result to a ResultHandler as a Boolean; a non-Boolean result throws
 * ClassCastException.
 */
package com.weldaza.fma.presenters;

import com.mindbodyonline.android.util.TaskCallback;

public final class BooleanTaskCallback2 implements TaskCallback {
    public final ResultHandler target;

    public BooleanTaskCallback2(ResultHandler handler) {
        this.target = handler;
    }

    @Override
    public final void onTaskComplete(Object obj) {
        this.target.onBooleanResult((Boolean) obj);
    }
}
