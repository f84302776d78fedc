/*
 * A preference click listener that opens the fragment's color picker for the clicked preference.
 */
package app.watermark.text;

import androidx.preference.Preference;

import com.tools.screenshot.screenrecorder.tools.watermark.text.TextWatermarkSettingsFragment;

public final class WatermarkPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final TextWatermarkSettingsFragment fragment;

    public WatermarkPreferenceClickListener(TextWatermarkSettingsFragment textWatermarkSettingsFragment) {
        this.fragment = textWatermarkSettingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        this.fragment.showColorPicker(preference);
        // Returning true tells the preference framework the click was handled, so no default
        // action follows.
        return true;
    }
}
