/*
 * Checks the text watermark tool from its settings screen through its life in CaptureService.
 * Preferences set the text, size and colour. Starting a recording shows a TextView overlay in the
 * window manager, and pinching enlarges it. Stopping, cancelling, stopping by name, a stopped
 * recording or destroying the service takes the tool down. Recording start and stop are simulated
 * by dispatching listener calls on the recorder behind the service's threaded wrapper, and
 * overlays are read from the shadow window manager.
 */
package app.watermark.text;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.tools.screenshot.R;
import com.tools.screenshot.screenrecorder.tools.ColorPickerView;
import com.tools.screenshot.screenrecorder.tools.watermark.text.TextWatermarkSettingsFragment;
import com.tools.screenshot.service.CaptureService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.Set;

import app.capture.lifecycle.ToolSetLifecycle;
import app.recording.RecordingListener;
import app.recording.ThreadedScreenRecorder;
import app.settings.tool.FeatureTool;

@RunWith(RobolectricTestRunner.class)
public class TextWatermarkTest {
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Tests write straight into the default shared preferences, which both the settings fragment
     * and the watermark tool read.
     */
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void pickedColourTextAndSizeShowWhileRecording() {
        prefs.edit().putBoolean(app.getString(R.string.pref_key_enable_tools_watermark_text), true)
                .putString(app.getString(R.string.pref_key_watermark_text), "Hello")
                .putInt(app.getString(R.string.pref_key_watermark_text_size), 30).commit();
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        TextWatermarkSettingsFragment fragment = new TextWatermarkSettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.findPreference(app.getString(R.string.pref_key_watermark_text_color)).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ColorPickerView) dialog.findViewById(R.id.color_picker)).getChildAt(2).performClick();
        // Picking the third swatch and confirming with the positive button must store Color.RED in
        // the colour preference.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the dialog posted before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, prefs.getInt(app.getString(R.string.pref_key_watermark_text_color), 0));

        ServiceController<CaptureService> controller = Robolectric.buildService(CaptureService.class).create();
        recordingStarted(controller.get());
        TextView view = (TextView) tool(controller.get()).watermark.view;
        assertTrue(overlays().contains(view));
        assertEquals("Hello", view.getText().toString());
        // getTextSize returns pixels, and the check expects exactly the stored 30 within 0.01.
        assertEquals(30f, view.getTextSize(), 0.01f);
        assertEquals(Color.RED, view.getCurrentTextColor());
        pinch(view, 200, 400);
        // pinch widens the finger span from 200 to 400, so the watermark's scale handling must
        // grow the text.
        assertTrue("pinch resizes", view.getTextSize() > 30f);

        controller.destroy();
        // Destroying the service must take the overlay off the window manager.
        assertFalse(overlays().contains(view));
    }

    @Test
    public void toolsAreStoppedAndCancelledByName() {
        prefs.edit().putBoolean(app.getString(R.string.pref_key_enable_tools_watermark_text), true).commit();
        CaptureService service = Robolectric.buildService(CaptureService.class).create().get();
        FeatureTool tool = tool(service);
        recordingStarted(service);
        // An unknown tool name returns false and leaves the active tool running. Stopping it by
        // its own name returns true once, then false because the tool is no longer active.
        assertFalse(service.state.stopToolByName("shake"));
        assertTrue(tool.isActive());
        assertTrue(service.state.stopToolByName(tool.getName()));
        assertFalse(tool.isActive());
        assertFalse("inactive tool", service.state.stopToolByName(tool.getName()));

        // Recording is started again to reactivate the tool before it is cancelled by name.
        recordingStarted(service);
        service.state.cancelToolByName(tool.getName());
        assertFalse(tool.isActive());
    }

    @Test
    public void disabledToolShowsNothingAndUnsetTextAndColourUseDefaults() {
        CaptureService service = Robolectric.buildService(CaptureService.class).create().get();
        FeatureTool tool = tool(service);
        recordingStarted(service);
        // With the enable preference unset, the tool stays inactive and adds no overlay.
        assertFalse(tool.isActive());
        assertTrue(overlays().isEmpty());

        prefs.edit().putBoolean(app.getString(R.string.pref_key_enable_tools_watermark_text), true).commit();
        recordingStarted(service);
        TextView view = (TextView) tool.watermark.view;
        // With text and colour unset, the view falls back to an empty string, a 20 px size and the
        // indigo_500 colour.
        assertEquals("", view.getText().toString());
        assertEquals(20f, view.getTextSize(), 0.01f);
        assertEquals(app.getColor(R.color.indigo_500), view.getCurrentTextColor());
        ((ThreadedScreenRecorder) service.getRecorder()).target.dispatch(l -> l.onRecordingStopped(null));
        // A stopped recording, dispatched with a null uri, must also remove the overlay.
        assertFalse(overlays().contains(view));
    }

    /** Two fingers move apart from span {@code from} to {@code to}. */
    static void pinch(View view, float from, float to) {
        // There are two pointers, with ids 0 and 1. Pointer 0 stays at the origin, so the span is
        // pointer 1's x distance.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int t = 0; t < 3; t++) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
            // Pointer 1's x steps through 200, 300 and 400 for t of 0, 1 and 2 (from + 200 * t /
            // 2), with events 50 ms apart.
            b.x = from + (to - from) * t / 2;
            // The first event is ACTION_POINTER_DOWN for pointer index 1, shifted into the index
            // bits; the next two are moves.
            int action = t == 0 ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, t * 50, action, 2, ids, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    /** The recorder behind the service's threaded one tells its listeners that recording started. */
    static void recordingStarted(CaptureService service) {
        ((ThreadedScreenRecorder) service.getRecorder()).target.dispatch(RecordingListener::onRecordingStarted);
    }

    static FeatureTool tool(CaptureService service) {
        // The first element of the tool set behind the ToolSetLifecycle hook is taken to be the
        // text watermark tool.
        return (FeatureTool) ((Set<?>) service.getHook(ToolSetLifecycle.class).getTarget()).iterator().next();
    }

    List<View> overlays() {
        // Views added through the window manager are read from Robolectric's shadow, which is how
        // overlays are detected.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }
}
