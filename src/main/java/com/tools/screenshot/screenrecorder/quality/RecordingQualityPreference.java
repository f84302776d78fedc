/*
 * List setting whose labels and stored values are built in the constructor from the supported
 * qualities: each quality's text is its label and its id, as a string, is its value. The default
 * is the 720p quality's id, also kept as a string so it compares equal to the stored entry values.
 */
package com.tools.screenshot.screenrecorder.quality;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import com.google.common.collect.Collections2;
import com.tools.screenshot.R;

import java.util.Arrays;
import java.util.Collection;

import app.settings.filter.RecordingQuality;
import app.settings.filter.SettingsEntryMapper;
import app.settings.filter.ValidFilter;

/**
 * List setting for the recording quality, stored as the quality's id (a string). It lists the
 * qualities the device has a camcorder profile for.
 */
public class RecordingQualityPreference extends ListPreference {

    public static final String KEY = "pref_key_screen_rec_quality";

    /**
     * A live view: the device's profiles are checked each time it is read.
     */
    @SuppressWarnings("unchecked")
    public static final Collection<RecordingQuality> supportedQualities = Collections2.transform(
            Collections2.filter(Arrays.asList(RecordingQuality.values()), ValidFilter.INSTANCE),
            SettingsEntryMapper.INSTANCE);

    public static final RecordingQuality defaultQuality = RecordingQuality.QUALITY_720P;

    public static final String defaultValue = String.valueOf(defaultQuality.getId());

    public RecordingQualityPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference();
    }

    public final void initPreference() {
        setKey(KEY);
        setTitle(R.string.recording_quality_setting_title);
        CharSequence[] entries = new CharSequence[supportedQualities.size()];
        CharSequence[] values = new CharSequence[entries.length];
        // Labels and values share index i, so entry i and value i always describe the same
        // quality.
        int i = 0;
        for (RecordingQuality quality : supportedQualities) {
            entries[i] = quality.toString();
            values[i++] = String.valueOf(quality.getId());
        }
        setEntries(entries);
        setEntryValues(values);
        setDefaultValue(defaultValue);
        // The summary shows the label of the selected entry.
        setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
    }
}
