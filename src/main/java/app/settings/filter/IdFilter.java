package app.settings.filter;

import d.g.c.a.g_2;

/**
 * Keeps only entries for which hasId matches the stored target id.
 */
public final class IdFilter implements g_2 {
    public final int targetId;

    public IdFilter(int id) {
        targetId = id;
    }

    @Override
    public final boolean apply(Object obj) {
        return SettingsEntry.hasId(targetId, (SettingsEntry) obj);
    }
}
