/*
 * Feature tool for the text watermark. It builds its overlay through the same static builder as
 * WatermarkTextItem and reports the preference key that enables the tool.
 */
package app.watermark.text;

import android.content.Context;

import com.tools.screenshot.R;

import app.media.kit.core.common.overlay.Watermark;
import app.preferences.Preferences;
import app.settings.tool.FeatureTool;

public class WatermarkTextTool extends FeatureTool {
    public final Context context;
    public final Preferences settings;

    public WatermarkTextTool(Context context, Preferences settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public Watermark buildWatermark() {
        return WatermarkTextItem.buildWatermarkView(this.context, this.settings);
    }

    @Override
    public String getPreferenceKey() {
        // The key is resolved from a string resource on each call.
        return this.context.getString(R.string.pref_key_enable_tools_watermark_text);
    }
}
