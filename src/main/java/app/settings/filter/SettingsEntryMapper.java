/*
 * Shared Guava function that calls SettingsEntry.prepare on each entry and returns that same
 * object, not a copy, so it fits inside a transform chain.
 */
package app.settings.filter;

import com.google.common.base.Function;

public final class SettingsEntryMapper implements Function {
    public static final SettingsEntryMapper INSTANCE;

    private SettingsEntryMapper() {
    }

    static {
        INSTANCE = new SettingsEntryMapper();
    }

    @Override
    public final Object apply(Object entry) {
        SettingsEntry settingsEntry = (SettingsEntry) entry;
        SettingsEntry.prepare(settingsEntry);
        return settingsEntry;
    }
}
