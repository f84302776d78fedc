package app.settings.filter;

import d.g.c.a.b_2;

public final class SettingsEntryMapper implements b_2 {
    public static final SettingsEntryMapper INSTANCE;

    private SettingsEntryMapper() {
    }

    static {
        INSTANCE = new SettingsEntryMapper();
    }

    @Override
    public final Object apply(Object obj) {
        SettingsEntry settingsEntry = (SettingsEntry) obj;
        SettingsEntry.prepare(settingsEntry);
        return settingsEntry;
    }
}
