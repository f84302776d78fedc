package app.projection;

/**
 * Projection state provided by MediaProjectionModule; it holds nothing yet.
 */
public class CaptureState {
}
