/*
 * Abstract tool with one factory method that returns a Watermark overlay.
 */
package app.screen.capture.features.tools.watermark;

import app.media.kit.core.common.overlay.Watermark;

/** An item that builds a watermark overlay. */
public abstract class WatermarkToolBase {

    public abstract Watermark createView();
}
