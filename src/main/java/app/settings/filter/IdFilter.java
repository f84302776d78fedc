/*
 * Guava predicate that keeps only SettingsEntry objects for which SettingsEntry.hasId matches the
 * id given at construction.
 */
package app.settings.filter;

import com.google.common.base.Predicate;

public final class IdFilter implements Predicate {
    public final int targetId;

    public IdFilter(int id) {
        targetId = id;
    }

    @Override
    public final boolean apply(Object entry) {
        return SettingsEntry.hasId(targetId, (SettingsEntry) entry);
    }
}
