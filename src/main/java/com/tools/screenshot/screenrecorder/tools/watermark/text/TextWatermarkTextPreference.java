/*
 * EditText setting row for the watermark text, plus a static formatter that returns the text
 * exactly as given, so a null input gives null.
 */
package com.tools.screenshot.screenrecorder.tools.watermark.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

/** The row that edits the watermark text. */
public class TextWatermarkTextPreference extends EditTextPreference {

    public TextWatermarkTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text as the watermark shows it. No placeholders are defined: the text is shown as typed. */
    public static CharSequence formatText(Context context, String text) {
        return text;
    }
}
