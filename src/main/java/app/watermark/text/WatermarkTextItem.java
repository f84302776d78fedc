/*
 * Builds the text watermark overlay from saved preferences. A TextView inflated from the watermark
 * layout takes its text, size and color from settings and is wrapped in a movable, resizable
 * Watermark. createView delegates to the static builder, which WatermarkTextTool also uses.
 */
package app.watermark.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tools.screenshot.R;
import com.tools.screenshot.screenrecorder.tools.watermark.text.TextWatermarkTextPreference;

import app.media.kit.core.common.overlay.Watermark;
import app.preferences.Preferences;
import app.screen.capture.features.tools.watermark.WatermarkToolBase;

public class WatermarkTextItem extends WatermarkToolBase {
    @SuppressLint({"StaticFieldLeak"})
    public final Context context;
    public final Preferences settings;

    public WatermarkTextItem(Context context, Preferences settings) {
        this.context = context;
        this.settings = settings;
    }

    public static Watermark buildWatermarkView(Context context, Preferences settings) {
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.watermark_text, null);
        // A missing text preference falls back to an empty string before formatting.
        textView.setText(TextWatermarkTextPreference.formatText(context, settings.getString(settings.context.getString(R.string.pref_key_watermark_text), "")));
        // The size is in scaled pixels and defaults to 20 sp when unset, so it follows the user's
        // font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getInt(settings.context.getString(R.string.pref_key_watermark_text_size), 20));
        int defaultColor = ContextCompat.getColor(context, R.color.indigo_500);
        // The color falls back to the indigo_500 resource when no color has been saved.
        textView.setTextColor(settings.getInt(settings.context.getString(R.string.pref_key_watermark_text_color), defaultColor));
        Watermark.Builder builder = new Watermark.Builder(context);
        builder.view = textView;
        // The position is stored under a literal key, unlike the resource-resolved keys above.
        builder.positionKey = "pref_watermark_text_pos";
        builder.movable = true;
        builder.resizable = true;
        builder.clickListener = null;
        builder.removeListener = null;
        return builder.build();
    }

    @Override
    public Watermark createView() {
        return buildWatermarkView(this.context, this.settings);
    }
}
