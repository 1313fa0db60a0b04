package com.weldaza.fma.presenters;

/** Hears the boolean result of a task, handed on by a {@link BooleanTaskCallback}. */
public interface ResultHandler {
    /**
     * Takes a boxed Boolean, so an implementation must handle null before unboxing.
     */
    void onBooleanResult(Boolean result);
}
