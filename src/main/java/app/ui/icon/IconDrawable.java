/*
 * Icon that hands the same Drawable instance to a preference row or an image view.
 */
package app.ui.icon;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.preference.Preference;

/**
 * Icon backed by a drawable that is already loaded.
 */
public class IconDrawable implements Icon {

    /**
     * Public and mutable; a new value affects only later setPreferenceIcon or setImageIcon calls,
     * not views already set.
     */
    public Drawable drawable;

    public IconDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void setPreferenceIcon(Preference preference) {
        preference.setIcon(drawable);
    }

    @Override
    public void setImageIcon(ImageView imageView) {
        imageView.setImageDrawable(drawable);
    }
}
