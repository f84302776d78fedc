/*
 * Lists the recording qualities from 2160p down to 480p, each tied to a CamcorderProfile quality
 * constant. As a SettingsEntry, its id is that constant, so a stored quality id is matched with
 * SettingsEntry.hasId, and isValid asks the device whether it has such a profile. toString gives
 * the short label, so lists that print entries show "1080p" rather than the enum name.
 */
package app.settings.filter;

import android.media.CamcorderProfile;

import java.util.Arrays;

/**
 * Recording qualities, each a CamcorderProfile quality; its id is that quality.
 */
public enum RecordingQuality implements SettingsEntry {
    QUALITY_2160P(CamcorderProfile.QUALITY_2160P, "2160p"),
    QUALITY_1080P(CamcorderProfile.QUALITY_1080P, "1080p"),
    QUALITY_720P(CamcorderProfile.QUALITY_720P, "720p"),
    QUALITY_480P(CamcorderProfile.QUALITY_480P, "480p");

    public final int profileQuality;
    public final String label;

    RecordingQuality(int profileQuality, String label) {
        this.profileQuality = profileQuality;
        this.label = label;
    }

    /**
     * Fixed-size list view over values(), in declaration order, highest quality first.
     */
    public static Iterable<RecordingQuality> all() {
        return Arrays.asList(values());
    }

    public int getProfileQuality() {
        return profileQuality;
    }

    @Override
    public int getId() {
        return profileQuality;
    }

    /**
     * Valid when the device has a camcorder profile for it.
     */
    @Override
    public boolean isValid() {
        return CamcorderProfile.hasProfile(profileQuality);
    }

    @Override
    public String toString() {
        return label;
    }
}
