/*
 * Shared Guava predicate that keeps only entries for which SettingsEntry.isValid is true; an
 * argument that is not a SettingsEntry fails the cast.
 */
package app.settings.filter;

import com.google.common.base.Predicate;

public final class ValidFilter implements Predicate {
    public static final ValidFilter INSTANCE;

    private ValidFilter() {
    }

    static {
        INSTANCE = new ValidFilter();
    }

    @Override
    public final boolean apply(Object entry) {
        return SettingsEntry.isValid((SettingsEntry) entry);
    }
}
