/*
 * A dialog button listener that hands the click back to the fragment's onColorPicked, together
 * with the color picker view and the preference the dialog was opened for.
 */
package app.watermark.text;

import android.content.DialogInterface;

import androidx.preference.Preference;

import com.tools.screenshot.screenrecorder.tools.ColorPickerView;
import com.tools.screenshot.screenrecorder.tools.watermark.text.TextWatermarkSettingsFragment;

public final class WatermarkDialogClickListener implements DialogInterface.OnClickListener {
    public final TextWatermarkSettingsFragment fragment;
    public final ColorPickerView colorPickerView;
    public final Preference preference;

    public WatermarkDialogClickListener(TextWatermarkSettingsFragment textWatermarkSettingsFragment, ColorPickerView colorPickerView, Preference preference) {
        this.fragment = textWatermarkSettingsFragment;
        this.colorPickerView = colorPickerView;
        this.preference = preference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the dialog's button identifier, passed on unchanged so the fragment can tell
        // which button was pressed.
        this.fragment.onColorPicked(this.colorPickerView, this.preference, dialog, which);
    }
}
