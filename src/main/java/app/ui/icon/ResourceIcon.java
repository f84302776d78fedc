/*
 * Icon that holds one drawable resource id and sets it directly on preferences and image views;
 * tintedIcon instead builds a separate IconDrawable that holds a tinted drawable.
 */
package app.ui.icon;

import androidx.appcompat.content.res.AppCompatResources;

import common.App;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.preference.Preference;

public class ResourceIcon implements Icon {

    public final int resourceId;

    public ResourceIcon(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public void setPreferenceIcon(Preference preference) {
        preference.setIcon(resourceId);
    }

    @Override
    public void setImageIcon(ImageView imageView) {
        imageView.setImageResource(resourceId);
    }

    /**
     * The loaded drawable goes through App.wrap, the tint is set on the result, and that result
     * replaces the IconDrawable's drawable; this ResourceIcon itself is not changed.
     */
    public Icon tintedIcon(Context context, int tint) {
        Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
        IconDrawable iconDrawable = new IconDrawable(drawable);
        Drawable tinted = App.wrap(iconDrawable.drawable);
        tinted.setTint(tint);
        iconDrawable.drawable = tinted;
        return iconDrawable;
    }
}
