package com.weldaza.fma.model.views;

/**
 * It has one abstract method, so a lambda can implement it.
 */
public interface ValidateField<T> {
    /**
     * Checks the given value.
     *
     * @param object the value to check
     * @return whether the value is valid
     */
    boolean validate(T object);
}
