/*
 * Checks the intents built by the outgoing launcher helpers under Robolectric. A video share that
 * has a registered handler is started. A market intent with no handler starts nothing and is
 * reported through Timber instead of throwing. The email intent's action and extras change with
 * the number of attachments.
 */
package app.intent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowResolveInfo;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class OutgoingIntentsTest {

    /** A resolvable share starts; an intent nothing resolves is logged, not thrown. */
    @Test
    public void resolvedIntentStartsAndUnresolvedIsLogged() {
        List<Throwable> logged = new ArrayList<>();
        // A Timber tree that keeps only each call's throwable lets the test read the last error
        // directly. It is uprooted at the end so later tests in the same process do not collect
        // into this list.
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                logged.add(t);
            }
        });
        Activity activity = Robolectric.setupActivity(Activity.class);
        IntentLauncher<Object> share = VideoIntent.ofUri(Uri.parse("content://media/external/video/media/3"));
        // A resolve entry for exactly the intent the share builds makes it resolvable. The market
        // intent gets no such entry, which is why it starts nothing below.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(share.createIntent(),
                ShadowResolveInfo.newResolveInfo("Share", "com.share", "com.share.Send"));

        share.start(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals("video/mp4", started.getType());

        MarketIntent.ofCurrentApp(activity).start(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Only the prefix of the most recent logged throwable's message is checked, so the
        // exception type and the rest of its text are free to vary.
        assertTrue(logged.get(logged.size() - 1).getMessage().startsWith("Activity not found"));
        Timber.uprootAll();
    }

    /** The feedback email is SENDTO without attachments, SEND with its one attachment as the stream, SEND_MULTIPLE with more. */
    @Test
    public void emailActionFollowsAttachments() {
        EmailOptionsBuilder options = new EmailOptionsBuilder().to("dev@example.com").subject("Feedback");
        Intent plain = new EmailIntent(options.build()).createIntent();
        assertEquals(Intent.ACTION_SENDTO, plain.getAction());
        assertEquals("mailto:", plain.getDataString());
        assertArrayEquals(new String[]{"dev@example.com"}, plain.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", plain.getStringExtra(Intent.EXTRA_SUBJECT));

        // options is one builder reused across calls, so attachments accumulate. This build has
        // one attachment, and the build on the next statement has two, which is what selects
        // SEND_MULTIPLE.
        Intent one = new EmailIntent(options.attach(Uri.parse("content://a/1")).build()).createIntent();
        assertEquals(Intent.ACTION_SEND, one.getAction());
        assertEquals(Uri.parse("content://a/1"), one.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(Intent.ACTION_SEND_MULTIPLE, new EmailIntent(options.attach(Uri.parse("content://a/2")).build()).createIntent().getAction());
    }
}
