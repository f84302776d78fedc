/*
 * Installs CrashlyticsTree through TreeInstaller as the only Timber tree, then checks what reaches
 * the controller object's logLines and nonFatals lists. Debug output is dropped, and warnings and
 * errors become priority/tag: message lines. Only the call that passes a throwable adds a
 * non-fatal, recorded with the logging thread.
 */
package com.app.shared.platform.core.logging;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import d.g.d.h.d.j.t;
import timber.log.Timber;

/** Warnings and errors logged through Timber reach the crash-report stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CrashlyticsTreeTest {

    @Test
    public void warningsAndErrorsAreReported_debugIsNot() throws Exception {
        t controller = d.g.d.c_2.c().d_5.a(d.g.d.h.c_2.class).a.g;
        Timber.uprootAll();
        new TreeInstaller(new CrashlyticsTree()).initialize(RuntimeEnvironment.getApplication());
        controller.f.b(() -> { }).get();
        // Both lists are cleared after installation and after the f.b call has completed, so only
        // the three logging calls below are counted.
        controller.logLines.clear();
        controller.nonFatals.clear();

        RuntimeException boom = new RuntimeException("boom");
        Timber.d("debug line");
        Timber.w(boom, "disk %s", "full");
        Timber.e("plain error");
        controller.f.b(() -> { }).get();

        assertEquals(2, controller.logLines.size());
        // 5 and 6 are Log.WARN and Log.ERROR, and the tag is null. Only the warning's prefix is
        // checked because that call carries a throwable.
        assertTrue(controller.logLines.get(0).message.startsWith("5/null: disk full"));
        assertEquals("6/null: plain error", controller.logLines.get(1).message);
        assertEquals(1, controller.nonFatals.size());
        assertSame(boom, controller.nonFatals.get(0).throwable);
        assertSame(Thread.currentThread(), controller.nonFatals.get(0).thread);
    }
}
