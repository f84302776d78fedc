/*
 * Lets one icon object be applied to preference rows and image views alike.
 */
package app.ui.icon;

import android.widget.ImageView;

import androidx.preference.Preference;

/**
 * An icon that can be shown on a preference row or in an image view.
 */
public interface Icon {

    void setPreferenceIcon(Preference preference);

    void setImageIcon(ImageView imageView);
}
