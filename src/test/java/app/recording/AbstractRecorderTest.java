/*
 * Drives AbstractRecorder through a subclass whose pause and resource release throw, checking that
 * listener events, the paused flag and the duration timer stay consistent when those hooks fail or
 * pause is unsupported. A reflective proxy appends every listener method name to events, so
 * assertions compare the exact callback sequence.
 */
package app.recording;

import static org.junit.Assert.*;

import android.net.Uri;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbstractRecorderTest {

    /**
     * Every hook is a no-op except doPause and releaseResources, which always throw.
     * pauseSupported can be flipped per test to reach the unsupported branch.
     */
    static class FailingRecorder extends AbstractRecorder {
        boolean pauseSupported = true;

        FailingRecorder() {
            super(new DurationNotifier());
        }

        @Override public void doPause() { throw new IllegalStateException("pause"); }
        @Override public void doResume() { }
        @Override public void beginRecording() { }
        @Override public void releaseResources() { throw new IllegalStateException("release"); }
        @Override public Uri getRecordingUri() { return null; }
        @Override public boolean isPauseSupported() { return pauseSupported; }
    }

    final List<String> events = new ArrayList<>();
    /**
     * The handler's ternary yields null on both branches, which suits void listener methods; its
     * only effect is the add.
     */
    final RecordingListener listener = (RecordingListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{RecordingListener.class}, (proxy, method, args) -> events.add(method.getName()) ? null : null);

    @Test
    public void aFailedPauseKeepsTheFlagAndReportsOneError() {
        FailingRecorder recorder = new FailingRecorder();
        recorder.addListener(listener);

        recorder.pause();

        assertFalse(recorder.isPaused());
        assertEquals(Collections.singletonList("onRecordingError"), events);
    }

    @Test
    public void oneEventPerCallAndNoneWhenPauseUnsupported() {
        FailingRecorder recorder = new FailingRecorder();
        recorder.addListener(listener);
        recorder.resume();
        // The first resume already produced one onRecordingResumed. With pause support off,
        // neither the pause nor the following resume may add another event.
        recorder.pauseSupported = false;
        recorder.pause();
        recorder.resume();

        assertEquals(Collections.singletonList("onRecordingResumed"), events);
    }

    @Test
    public void releaseStopsTheTimerWhenReleasingResourcesFails() {
        FailingRecorder recorder = new FailingRecorder();
        // Starting the notifier directly sets its recording flag and thread, so the test can see
        // release reset both even though releaseResources throws.
        recorder.notifier.onRecordingStarted();

        recorder.release();

        assertFalse(recorder.notifier.recording.get());
        assertNull(recorder.notifier.thread);
    }
}
