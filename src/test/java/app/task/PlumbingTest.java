/*
 * Covers small building blocks used by screens. It tests ResultTask's listener callbacks around
 * execute, and CursorReader skipping rows whose mapper throws. It also tests
 * SingleDeliveryLiveData handing a value only to the observer present when it was set, and
 * ResultViewModel routing a completed result and event to the matching methods of an observer
 * object.
 */
package app.task;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.MatrixCursor;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.cursor.CursorReader;

import com.app.shared.platform.core.ui.ResultViewModel;
import com.app.shared.platform.core.ui.SingleDeliveryLiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The screen plumbing. */
@RunWith(RobolectricTestRunner.class)
public class PlumbingTest {

    /**
     * Builds a task whose compute either returns done or throws. Its listener records each
     * callback as text, so the order of calls can be asserted.
     */
    static ResultTask<String> task(boolean fail, List<String> calls) {
        ResultTask<String> task = new ResultTask<String>() {
            @Override
            public String compute(Context context) {
                if (fail) {
                    throw new IllegalStateException("boom");
                }
                return "done";
            }
        };
        task.addListener(new TaskCallback<String>() {
            public void onStart() { calls.add("start"); }
            public void onResult(String result) { calls.add("result:" + result); }
            // onError records the bare word error, so the failing case shows whether onError or
            // onResult was called.
            public void onError(int errorCode) { calls.add("error"); }
        });
        return task;
    }

    @Test
    public void resultTaskStartsThenDeliversOneResult() {
        List<String> calls = new ArrayList<>();
        assertEquals("done", task(false, calls).execute());
        assertEquals(Arrays.asList("start", "result:done"), calls);

        calls.clear();
        ResultTask<String> failing = task(true, calls);
        assertThrows(IllegalStateException.class, failing::execute);
        // A throwing compute still reports start and then a null result, with no error callback.
        // The exception reaches the caller and running is cleared afterwards.
        assertEquals(Arrays.asList("start", "result:null"), calls);
        assertFalse(failing.running.get());
    }

    @Test
    public void cursorReaderSkipsFailingRow() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
        cursor.addRow(new Object[]{1L});
        cursor.addRow(new Object[]{2L});
        cursor.addRow(new Object[]{3L});
        cursor.moveToFirst();
        // The mapper throws on id 2; mapRows must drop that row and keep going, giving 1 and 3.
        List<Long> ids = new CursorReader(cursor).mapRows(r -> {
            long id = r.getLongByColumn("_id");
            if (id == 2) {
                throw new IllegalArgumentException("bad row");
            }
            return id;
        });
        assertEquals(Arrays.asList(1L, 3L), ids);
        cursor.close();
    }

    /**
     * ResultViewModel.observe receives the test itself. Its onResult and onEvent append to one
     * list, so the order of delivery is visible.
     */
    public final List<Object> seen = new ArrayList<>();
    public void onResult(String r) { seen.add(r); }
    public void onEvent(Integer e) { seen.add(e); }

    @Test
    public void singleDeliveryLiveDataDeliversOnce() {
        LifecycleOwner owner = new LifecycleOwner() {
            // The registry is set to RESUMED as the owner is created, so observers are active and
            // receive values immediately.
            final LifecycleRegistry registry = new LifecycleRegistry(this);
            { registry.setCurrentState(Lifecycle.State.RESUMED); }
            public Lifecycle getLifecycle() { return registry; }
        };
        SingleDeliveryLiveData<String> events = new SingleDeliveryLiveData<>();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        events.observe(owner, first::add);
        events.setValue("saved");
        // second subscribes after the value was set and receives nothing, whereas a plain LiveData
        // would hand a new observer its latest value.
        events.observe(owner, second::add);
        assertEquals(Arrays.asList("saved"), first);
        assertTrue(second.isEmpty());

        ResultViewModel model = new ResultViewModel();
        model.observe(owner, this);
        model.postResultWhenDone(CompletableFuture.completedFuture("saved"));
        model.postEventWhenDone(CompletableFuture.completedFuture(7));
        // The posted result and event arrive through the main looper, so it is idled before
        // checking.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("saved", 7), seen);
    }
}
