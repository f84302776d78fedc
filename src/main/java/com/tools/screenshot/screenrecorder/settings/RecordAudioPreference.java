/*
 * Switch stored under KEY with a default of on. Changing it notifies the running capture service,
 * if any. isEnabled combines the stored value with the runtime microphone permission.
 */
package com.tools.screenshot.screenrecorder.settings;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

import com.tools.screenshot.R;
import com.tools.screenshot.service.CaptureService;

import app.preferences.PreferenceStore;
import app.preferences.Preferences;
import common.App;

import java.util.Optional;

/**
 * Switch for recording the microphone with the screen.
 */
public class RecordAudioPreference extends SwitchPreferenceCompat {

    public static final String KEY = "pref_key_record_audio";

    public RecordAudioPreference(Context context) {
        super(context);
        initPreference();
    }

    public RecordAudioPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference();
    }

    public final void initPreference() {
        setKey(KEY);
        setDefaultValue(true);
        setTitle(R.string.record_audio_setting_title);
        setSummary(R.string.record_audio_setting_summary);
        // The change reaches the service only when an instance is held; returning true lets the
        // new value be saved.
        setOnPreferenceChangeListener((preference, newValue) -> {
            Optional.ofNullable(CaptureService.instanceHolder.get())
                    .ifPresent(service -> service.state.onMicrophoneChanged((Boolean) newValue));
            return true;
        });
    }

    /**
     * @return <code>true</code> when the switch is on (the default) and RECORD_AUDIO is granted
     */
    public static boolean isEnabled(Context context) {
        // The fallback true matches setDefaultValue, so a switch that was never touched reads as
        // on.
        boolean on = ((PreferenceStore) Preferences.getInstance(context)).sharedPreferences.getBoolean(KEY, true);
        // For example, with the switch on but RECORD_AUDIO denied, the result is false.
        return on && App.hasPermission(context, Manifest.permission.RECORD_AUDIO);
    }
}
