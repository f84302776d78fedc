package app.settings.filter;

import d.g.c.a.g_2;

/**
 * Stateless predicate that keeps only entries accepted by SettingsEntry.isValid.
 */
public final class ValidFilter implements g_2 {
    public static final ValidFilter INSTANCE;

    private ValidFilter() {
    }

    static {
        INSTANCE = new ValidFilter();
    }

    @Override
    public final boolean apply(Object obj) {
        return SettingsEntry.isValid((SettingsEntry) obj);
    }
}
