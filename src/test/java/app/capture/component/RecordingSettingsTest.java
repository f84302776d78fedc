/*
 * Robolectric tests that drive CaptureService through its record intent, tile clicks, the cancel
 * button, sensor events and screen-off broadcasts. They check the states, the countdown view, the
 * logged analytics events, the component callbacks and the MediaRecorder settings. Each test
 * starts from a service created in start() with consent already set, and uses idle to advance the
 * main looper and the recorder thread so posted work runs.
 */
package app.capture.component;

import static android.media.CamcorderProfile.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.hardware.*;
import android.os.*;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.abatra.library.android.commons.destination.MediaProjectionResponse;
import com.google.common.collect.Iterables;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tools.screenshot.R;
import com.tools.screenshot.home.HomeActivity;
import com.tools.screenshot.screenrecorder.settings.RecordAudioPreference;
import com.tools.screenshot.service.CaptureService;
import com.tools.screenshot.testing.ShadowMediaProjectionManager;

import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import app.recording.*;
import app.screen.capture.service.component.CaptureComponent;
import lormebex.state.*;

/** Countdown (record(): "0", at once), stops and visibility, quality, orientation, audio. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaProjectionManager.class)
public class RecordingSettingsTest {

    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    Intent record = CaptureService.createRecordIntent(app);
    List<String> heard = new ArrayList<>();
    CaptureService service;

    @Before
    public void start() {
        // Only onCreate runs here; start commands are fed in by send.
        service = Robolectric.buildService(CaptureService.class).create().get();
        // Consent with RESULT_OK and no data, so record starts without opening the permission
        // activity.
        service.setMediaProjectionResponse(new MediaProjectionResponse(Activity.RESULT_OK, null));
        // A probe component whose callbacks append to heard, so tests can check what the service
        // tells its components.
        service.components.add(new CaptureComponent() {
            public void onRecordingCancelled() { heard.add("cancelled"); }
            public void onMicrophoneChanged(boolean on) { heard.add("mic " + on); }
        });
    }

    ThreadedScreenRecorder recorder() {
        return (ThreadedScreenRecorder) service.getRecorder();
    }

    void idle(long ms) {
        // Advances the main clock by ms, drains the recorder thread if one is running, then drains
        // the main looper again so results posted back from that thread are handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        if (recorder().thread != null) shadowOf(recorder().thread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T> T send(Intent intent) {
        // Returns the state after the command, cast unchecked to whatever type the caller expects.
        service.onStartCommand(intent, 0, 0);
        return (T) service.state;
    }

    boolean recording() {
        return service.state instanceof ActiveRecordingState;
    }

    /**
     * Assumes no countdown is set, so one record intent and a drain reach ActiveRecordingState.
     */
    void record() {
        send(record);
        idle(0);
        assertTrue(recording());
    }

    void put(String key, Object value) {
        // Stored as a string, the form in which list preferences keep their values.
        prefs.edit().putString(key, "" + value).commit();
    }

    String last() {
        // The latest analytics event as "name method", for example "screen_rec_cancel tile".
        FirebaseAnalytics.Event e = Iterables.getLast(FirebaseAnalytics.getInstance(app).events);
        return e.name + " " + e.params.getString("method");
    }

    void cancelled(CountdownState c, String method) {
        // 3000 ms outlasts the two-second countdown, so a cancelled countdown is shown to stay
        // cancelled.
        idle(3000);
        assertEquals(RecordingStopState.class, service.state.getClass());
        assertFalse(c.countDownView.isAttachedToWindow());
        assertEquals("screen_rec_cancel " + method, last());
        // A null thread shows that the recorder never started.
        assertNull(recorder().thread);
    }

    /** Cancel (button, record intent, tile; also after zero) records nothing; else n..1, then recording. */
    @Test
    public void countdownThenRecordingOrCancel() {
        // A two-second countdown applies to every record intent in this test.
        put("pref_key_countdown_duration", 2);
        CountdownState c = send(record);
        // The click starts a service intent, and feeding it back through send is what reaches
        // onStartCommand.
        c.countDownView.findViewById(R.id.cancel_button).performClick();
        send(shadowOf(app).getNextStartedService());
        cancelled(c, "button");
        c = send(record);
        // One second into the countdown, a second record intent cancels it rather than stopping a
        // recording.
        idle(1000);
        send(record);
        cancelled(c, "intent");
        c = send(record);
        // At zero, before recording begins, a tile click still cancels.
        idle(2000);
        service.state.onTileClick();
        cancelled(c, "tile");
        // One onRecordingCancelled for each of the three cancels above.
        assertEquals(3, heard.size());
        c = send(record);
        idle(0);
        assertTrue(c.countDownView.isAttachedToWindow());
        assertEquals(64, c.countDownView.getLayoutParams().width);
        String shown = "";
        // Reads the text and then advances one second each time: "2" at 0 ms and "1" at 1000 ms.
        for (int i = 0; i < 2; i++, idle(1000)) shown += c.countDownView.timeText.getText();
        assertEquals("21", shown);
        // At 2000 ms the view is gone but the countdown state remains; the recording starts within
        // the next 500 ms.
        assertFalse(c.countDownView.isAttachedToWindow());
        assertSame(c, service.state);
        idle(500);
        assertTrue(recording());
    }

    @Test
    public void stopsAndVisibilityFromSettings() {
        ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(sensor);
        // Binding from HomeActivity returns the service's real binder, so the activity's record
        // button follows the service's state.
        shadowOf(app).setComponentNameAndServiceForBindService(null, service.binder);
        View button = Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.record_button);
        // The first pass runs with all three settings off, the second with them on.
        for (boolean on : new boolean[]{false, true}) {
            prefs.edit().putBoolean("pref_stop_rec_on_shake", on).putBoolean("pref_stop_rec_on_screen_off", on)
                    .putBoolean("pref_hide_floating_button_in_rec", on).commit();
            record();
            assertEquals(on ? View.GONE : View.VISIBLE, button.getVisibility());
            // A microphone preference change reaches the components as onMicrophoneChanged.
            new RecordAudioPreference(app).callChangeListener(on);
            assertEquals("mic " + on, heard.remove(0));
            // One accelerometer event; it stops the recording only when stop-on-shake is on, and
            // that stop shows the button again.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{30, 20, 9}).build());
            idle(0);
            if (on) {
                assertEquals("screen_rec_stop shake " + View.VISIBLE, last() + " " + button.getVisibility());
                // Recording restarts so the screen-off check below has something to stop.
                record();
            }
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            idle(0);
            // Screen off stops the recording only when its setting is on.
            assertEquals(!on, recording());
            // A clean-up stop, so each pass starts from a stopped state.
            service.state.onStopRecording("test");
            idle(0);
        }
        // The on pass's screen-off stop is still the last event, so the clean-up stop on an
        // already stopped state logged nothing.
        assertEquals("screen_rec_stop screen_off", last());
    }

    @Test
    public void qualityOrientationAndAudio() {
        // Camera 0 gets 720p and 480p profiles only, so 1080p has none.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        for (int q : new int[]{QUALITY_720P, QUALITY_480P}) {
            ShadowCamcorderProfile.addProfile(0, q, ShadowCamcorderProfile.createProfile(0, q, 2, 2, 1, 30, 1280, 720, 3, 1, 1, 1));
        }
        put("pref_key_screen_rec_quality", QUALITY_1080P);
        // A quality with no profile gives no camcorder profile.
        assertNull(service.state.createRecordingConfig(service, null).camcorderProfile);
        put("pref_key_screen_rec_quality", QUALITY_720P);
        // Audio is granted for the portrait pass and denied after it, so only the first pass
        // records sound.
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        String sizes = "";
        for (String orientation : new String[]{"PORTRAIT", "LANDSCAPE"}) {
            put("pref_key_screen_orientation", orientation);
            record();
            ShadowMediaRecorder recorder = shadowOf(((ScreenRecorder) recorder().target).recorder);
            // Audio source 1 is MediaRecorder.AudioSource.MIC.
            sizes += recorder.getVideoWidth() + "x" + recorder.getVideoHeight() + " mic " + (recorder.getAudioSource() == 1) + ";";
            service.state.onStopRecording("test");
            idle(0);
            shadowOf(app).denyPermissions("android.permission.RECORD_AUDIO");
        }
        // Portrait swaps the 1280x720 profile to 720x1280, while landscape keeps it as it is.
        assertEquals("720x1280 mic true;1280x720 mic false;", sizes);
    }
}
