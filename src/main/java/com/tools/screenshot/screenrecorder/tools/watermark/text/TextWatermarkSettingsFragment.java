/*
 * Loads the watermark settings from XML. The colour row and the dialog's OK button get listener
 * objects that hold this fragment, and showColorPicker and onColorPicked are the public methods
 * those listeners can call. The colour is stored as an int under the row's own key.
 */
package com.tools.screenshot.screenrecorder.tools.watermark.text;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.tools.screenshot.R;
import com.tools.screenshot.screenrecorder.tools.ColorPickerView;

import app.watermark.text.WatermarkDialogClickListener;
import app.watermark.text.WatermarkPreferenceClickListener;

/** Settings of the text watermark: the enable switch, the text, its size and its colour. */
public class TextWatermarkSettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.text_watermark_settings, rootKey);
        // findPreference returns null when the XML has no row with this key, so the key string
        // must match the XML.
        Preference color = findPreference(getString(R.string.pref_key_watermark_text_color));
        color.setOnPreferenceClickListener(new WatermarkPreferenceClickListener(this));
    }

    /** Opens the colour-picker dialog on the stored colour. */
    public void showColorPicker(Preference preference) {
        ColorPickerView picker = new ColorPickerView(requireContext());
        picker.setId(R.id.color_picker);
        // A colour never stored reads as indigo_500; if the colour read is not in COLORS, no
        // swatch shows as selected.
        picker.setColor(preference.getSharedPreferences().getInt(preference.getKey(),
                ContextCompat.getColor(requireContext(), R.color.indigo_500)));
        new AlertDialog.Builder(requireContext())
                .setTitle(preference.getTitle())
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new WatermarkDialogClickListener(this, picker, preference))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** OK stores the picked colour under the preference's key. */
    public void onColorPicked(ColorPickerView picker, Preference preference, DialogInterface dialog, int which) {
        // Cancel has no listener, so this is normally reached only through OK; the check still
        // ignores any other button.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // apply writes asynchronously. Because it uses the row's own key, the next
            // showColorPicker reads this value.
            preference.getSharedPreferences().edit().putInt(preference.getKey(), picker.getColor()).apply();
        }
    }
}
