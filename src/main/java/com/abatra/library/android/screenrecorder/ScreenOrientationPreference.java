/*
 * A ListPreference that configures itself in code: key, title, the three labelled choices, AUTO as
 * the default, and a summary that shows the chosen label. The stored value is a ScreenOrientation
 * enum name, which from() turns back into the enum.
 */
package com.abatra.library.android.screenrecorder;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import com.tools.screenshot.R;

import app.preferences.Preferences;
import app.recording.ScreenOrientation;

/**
 * List setting for the orientation of recorded videos: auto (the display's), portrait or landscape.
 */
public class ScreenOrientationPreference extends ListPreference {

    public static final String KEY = "pref_key_screen_orientation";

    public ScreenOrientationPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the superclass has read the XML attributes, so the key and choices set here
        // override whatever the layout declares.
        initPreference(context);
    }

    public final void initPreference(Context context) {
        setKey(KEY);
        setTitle(R.string.screen_orientation);
        // Entries and entry values are parallel arrays: the label at index i stores the value at
        // index i, so choosing the portrait label stores "PORTRAIT".
        setEntries(new CharSequence[]{
                context.getString(R.string.auto),
                context.getString(R.string.portrait),
                context.getString(R.string.landscape)
        });
        setEntryValues(new CharSequence[]{
                ScreenOrientation.AUTO.name(),
                ScreenOrientation.PORTRAIT.name(),
                ScreenOrientation.LANDSCAPE.name()
        });
        setDefaultValue(ScreenOrientation.AUTO.name());
        setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
    }

    /**
     * @return the stored orientation, {@link ScreenOrientation#AUTO} when none is stored
     */
    public static ScreenOrientation from(Context context) {
        // valueOf throws IllegalArgumentException if the stored text isn't one of the enum's
        // names.
        return ScreenOrientation.valueOf(Preferences.getInstance(context).getString(KEY, ScreenOrientation.AUTO.name()));
    }
}
