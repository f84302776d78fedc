/*
 * Switch row for the option to stop recording when the screen turns off, stored under
 * "pref_stop_rec_on_screen_off" and starting as false. Every constructor funnels into
 * initPreference, so the key, default, icon and texts are the same however the row is inflated or
 * built in code.
 */
package com.tools.screenshot.screenrecorder;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

import com.tools.screenshot.R;

public class StopRecOnScreenOffPreference extends SwitchPreferenceCompat {


    public StopRecOnScreenOffPreference(Context context) {
        super(context);
        initPreference(context);
    }

    public StopRecOnScreenOffPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference(context);
    }

    public StopRecOnScreenOffPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPreference(context);
    }

    public StopRecOnScreenOffPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPreference(context);
    }

    public final void initPreference(Context context) {

        setKey("pref_stop_rec_on_screen_off");

        // The default applies only while no value has been stored yet.
        setDefaultValue(false);
        setIcon(R.drawable.ic_baseline_power_settings_new_24);
        setTitle(context.getString(R.string.stop_rec_on_screen_off_setting_title));
        setSummary(context.getString(R.string.stop_rec_on_screen_off_setting_summary));
    }
}
