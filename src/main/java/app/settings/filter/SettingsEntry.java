/*
 * Common contract of settings list entries: an int id used to find the stored choice, and a
 * validity check for the device. The static helpers take the entry as a parameter, so they fit
 * stream filters and method references such as filter(SettingsEntry::isValid).
 */
package app.settings.filter;

/**
 * An entry with an id in a settings list; entries the device can't use are not valid.
 */
public interface SettingsEntry {

    int getId();

    boolean isValid();

    /**
     * For example, hasId(CamcorderProfile.QUALITY_720P, RecordingQuality.QUALITY_720P) is true,
     * because that entry's id is its profile constant.
     */
    static boolean hasId(int id, SettingsEntry entry) {
        return entry.getId() == id;
    }

    static boolean isValid(SettingsEntry entry) {
        return entry.isValid();
    }

    /**
     * Run on each entry before it is listed; an entry needs nothing by default.
     */
    static SettingsEntry prepare(SettingsEntry entry) {
        return entry;
    }
}
