/*
 * Immutable wrapper around the single string a setting starts with.
 */
package com.shared.library.android.commons.preference;

/**
 * The value a setting has until the user picks one.
 */
public class DefaultValue {

    public final String value;

    public DefaultValue(String value) {
        this.value = value;
    }
}
