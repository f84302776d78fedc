/*
 * Runs the app's foreground capture service. onCreate builds the recorder, the screenshot captor,
 * the components and the lifecycle hooks, posts the ongoing notification and resumes the first
 * state. Every start command, tile tap, screen-off broadcast and exit then goes to the
 * RecordingState held in state, so the service mostly wires parts together and answers the states'
 * queries. State changes reach stateListeners, whose first entry rebuilds the notification, so its
 * icons and pause action follow the state. Capture consent is kept in mediaProjectionResponse and
 * must be present before a screenshot or a recording can start.
 */
package com.tools.screenshot.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.abatra.library.android.commons.destination.MediaProjectionResponse;
import com.tools.screenshot.R;
import com.tools.screenshot.service.ui.ExitWithCaptureServiceActivity;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.StreamSupport;

import app.broadcast.ActionPredicate;
import app.broadcast.BroadcastDispatcher;
import app.broadcast.ReceiverFilter;
import app.capture.HookCastFunction;
import app.capture.HookTypePredicate;
import app.capture.MissingHookSupplier;
import app.capture.component.ShakeComponent;
import app.capture.lifecycle.BusLifecycle;
import app.capture.lifecycle.ComponentSetLifecycle;
import app.capture.lifecycle.HandlerLifecycle;
import app.capture.lifecycle.LifecycleHook;
import app.capture.lifecycle.ListenerLifecycle;
import app.capture.lifecycle.ReceiverLifecycle;
import app.capture.lifecycle.RecorderLifecycle;
import app.capture.lifecycle.StaticServiceLifecycle;
import app.capture.lifecycle.ToolSetLifecycle;
import app.preferences.Preferences;
import app.recording.AbstractRecorder;
import app.recording.DurationNotifier;
import app.recording.ScreenRecorder;
import app.recording.ThreadedScreenRecorder;
import app.screen.capture.service.component.CaptureComponent;
import app.settings.tool.FeatureTool;
import app.ui.media.MediaFiles;
import app.ui.media.store.ImageStore;
import app.watermark.text.WatermarkTextToolFactory;
import lormebex.state.IdleState;
import lormebex.state.RecordingState;
import lormebex.state.RecordingStopState;
import lormebex.state.StateChangeListener;
import lormebex.state.StoppedState;
import screenshot.HandlerScreenshotCaptor;
import screenshot.MediaProjectionScreenshotCaptor;
import screenshot.ScreenshotCaptor;

/**
 * The foreground capture service. It holds the screen capture consent, the recorder, the
 * screenshot captor, the lifecycle hooks and the current {@link RecordingState}, which answers
 * every start command. It starts in {@link IdleState}, whose resume attaches the hooks.
 */
public class CaptureService extends Service {

    /**
     * Actions read by RecordingStopState.onStartCommand; they travel in the intents built by the
     * factories below and in the notification's pending intents.
     */
    public static final String ACTION_RECORD = "ACTION_RECORD";
    public static final String ACTION_SCREENSHOT = "ACTION_SCREENSHOT";
    public static final String NOTIFICATION_CHANNEL_ID = "scarNotificationChannelId";
    /**
     * One id serves the first foreground notification, every refresh and SessionHandler's restart,
     * so each replaces the single notification instead of adding another.
     */
    public static final int NOTIFICATION_ID = 1;

    /**
     * The running service, set while its hooks are attached.
     */
    public static final AtomicReference<CaptureService> instanceHolder = new AtomicReference<>();

    /**
     * Replaced as the service moves between states; handlers registered in onCreate read this
     * field when they fire, so they always reach the state current at that moment.
     */
    public RecordingState state;
    /**
     * Iteration works on a snapshot, so adding or removing a listener while the set is being
     * walked neither fails nor changes that walk.
     */
    public final Collection<StateChangeListener> stateListeners = new CopyOnWriteArraySet<>();
    public Iterable<LifecycleHook> lifecycleHooks;
    public Preferences preferences;
    /**
     * The same object as preferences; the watermark tool reads it through a supplier.
     */
    public Preferences settings;
    public ImageStore imageStore;
    public AbstractRecorder recorder;
    public Set<CaptureComponent> components;
    public ScreenshotCaptor screenshotCaptor;
    /**
     * Null until consent is given; getMediaProjectionResponse wraps it as an Optional.
     */
    public MediaProjectionResponse mediaProjectionResponse;
    public final SessionHandler sessionHandler = new SessionHandler();
    public final IBinder binder = new LocalBinder();

    public static Intent createIntent(Context context) {
        return new Intent(context, CaptureService.class);
    }

    /**
     * Records, or stops the recording in progress.
     */
    public static Intent createRecordIntent(Context context) {
        return createIntent(context).setAction(ACTION_RECORD);
    }

    public static Intent createScreenshotIntent(Context context) {
        return createIntent(context).setAction(ACTION_SCREENSHOT);
    }

    public static Intent createTogglePauseIntent(Context context) {
        return createIntent(context).setAction("ACTION_TOGGLE_PAUSE");
    }

    /**
     * Class.cast throws ClassCastException when the hook is of another type.
     */
    public static Object castHook(Class type, LifecycleHook hook) {
        return type.cast(hook);
    }

    /**
     * Never returns normally; the Object return type lets it stand where a value is expected.
     */
    public static Object missingHook(Class type) {
        throw new NoSuchElementException("No lifecycle hook of " + type.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = Preferences.getInstance(this);
        settings = preferences;
        imageStore = new ImageStore(this);
        DurationNotifier notifier = new DurationNotifier();
        // The screen recorder and its threaded wrapper share one DurationNotifier;
        // RecorderLifecycle gets the inner recorder, while BusLifecycle and getRecorder use the
        // wrapper.
        ScreenRecorder screenRecorder = new ScreenRecorder(notifier, imageStore, new MediaFiles(getContentResolver()));
        recorder = new ThreadedScreenRecorder(notifier, screenRecorder);
        screenshotCaptor = new HandlerScreenshotCaptor(this, new MediaProjectionScreenshotCaptor(this));
        // The suppliers hand the tool this service and the settings field at the moment it asks,
        // not values captured now.
        Set<FeatureTool> tools = Collections.singleton(new WatermarkTextToolFactory(() -> this, () -> settings).get());
        // The tools are components too: bound with the others and told about recorder events.
        components = new LinkedHashSet<>(tools);
        // Insertion order is kept, so the watermark tool comes before the shake component wherever
        // the set is iterated.
        components.add(new ShakeComponent());
        BroadcastDispatcher broadcastDispatcher = new BroadcastDispatcher(new ReceiverFilter(
                new IntentFilter(Intent.ACTION_SCREEN_OFF), new ActionPredicate(Intent.ACTION_SCREEN_OFF)));
        // Reads state only when the screen turns off, so the state current at that moment decides
        // what happens.
        broadcastDispatcher.addListener(intent -> state.onScreenOff());
        // This order is the order of every forEach over the hooks (onDestroy, onExit) and of
        // getHook's search.
        lifecycleHooks = Arrays.asList(
                new StaticServiceLifecycle(),
                new HandlerLifecycle(),
                new ReceiverLifecycle(broadcastDispatcher),
                new RecorderLifecycle(screenRecorder),
                new BusLifecycle(recorder),
                new ListenerLifecycle(screenshotCaptor),
                new ComponentSetLifecycle(components),
                new ToolSetLifecycle(tools));
        // Registered before the first state, so every later transition re-posts the notification
        // with the new state's icons.
        stateListeners.add((service, previous) -> refreshNotification());
        // Must be set before startForeground, because createNotification reads the state's icons
        // and tile visibility.
        state = new IdleState(this);
        startForeground(NOTIFICATION_ID, createNotification());
        // Runs last, after the notification is up and after every object the hooks wrap exists.
        state.onResume();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The state's return value becomes the service's restart mode.
        return state.onStartCommand(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Hooks still attached (the service was not exited) are detached here.
     */
    @Override
    public void onDestroy() {
        // A StoppedState means onExit has already detached the hooks; skipping here avoids
        // detaching them twice.
        if (!(state instanceof StoppedState)) {
            lifecycleHooks.forEach(state::detachHook);
        }
        super.onDestroy();
    }

    public AbstractRecorder getRecorder() {
        return recorder;
    }

    public Iterable<CaptureComponent> getComponents() {
        return components;
    }

    /**
     * The attached hook of the given class; throws when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> T getHook(Class<T> type) {
        // Walks lifecycleHooks in list order and returns the first hook HookTypePredicate accepts,
        // cast by HookCastFunction; when none matches, MissingHookSupplier supplies the outcome.
        return (T) StreamSupport.stream(lifecycleHooks.spliterator(), false)
                .filter(new HookTypePredicate(type))
                .map(new HookCastFunction(type))
                .findFirst()
                .orElseGet(new MissingHookSupplier(type));
    }

    public Optional<MediaProjectionResponse> getMediaProjectionResponse() {
        return Optional.ofNullable(mediaProjectionResponse);
    }

    /**
     * Passing null withdraws the consent, so later screenshot and record commands open the
     * permission activity again.
     */
    public void setMediaProjectionResponse(MediaProjectionResponse mediaProjectionResponse) {
        this.mediaProjectionResponse = mediaProjectionResponse;
    }

    public SessionHandler getSessionHandler() {
        return sessionHandler;
    }

    /**
     * Captures the screen with the current state's request (the recorder's projection while
     * recording) and logs the screenshot.
     */
    public void takeScreenshot() {
        // Precondition: consent must be present, since createScreenshotRequest calls get() on it;
        // RecordingStopState checks this before calling.
        screenshotCaptor.startCapture(((RecordingStopState) state).createScreenshotRequest());
        // elapsedRealtime is a monotonic clock, so the logged time does not jump when the wall
        // clock changes.
        state.logScreenshot(SystemClock.elapsedRealtime(), "intent");
    }

    public void refreshNotification() {
        // Re-posts under NOTIFICATION_ID, replacing the foreground notification in place.
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, createNotification());
    }

    /**
     * A tap on the notification sends the record intent; its actions exit the service, take a
     * screenshot and, while recording, pause or resume.
     */
    public Notification createNotification() {
        // FLAG_IMMUTABLE stops holders of these pending intents from filling in the wrapped
        // intent; FLAG_UPDATE_CURRENT updates an existing matching pending intent rather than
        // keeping stale extras.
        PendingIntent recordIntent = PendingIntent.getService(this, 0, createRecordIntent(this),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The exit goes through an activity, which reaches the state's onExit, and that state
        // finishes the activity.
        PendingIntent exitIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, ExitWithCaptureServiceActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // setOngoing keeps the notification from being swiped away while the service runs, and the
        // small icon is taken from the state on every rebuild.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(state.getRecordIconRes())
                .setContentTitle(getString(R.string.app_name))
                .setContentIntent(recordIntent)
                .addAction(R.drawable.ic_cancel_black_24dp, getString(R.string.exit), exitIntent)
                .addAction(R.drawable.ic_round_control_camera_24, getString(R.string.screenshot), PendingIntent.getService(this, 2,
                        createScreenshotIntent(this), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setOngoing(true);
        // Because the notification is rebuilt after each state change, this action is added or
        // dropped as the state's tile visibility changes.
        if (state.getTileVisibility() == View.VISIBLE) {
            builder.addAction(state.getPauseIconRes(), getString(R.string.pause_resume), PendingIntent.getService(this, 1,
                    createTogglePauseIntent(this), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    /**
     * Prepares a projection session: from Android 10 the service must run in the foreground as a
     * media projection service before a projection is created.
     */
    public class SessionHandler {

        public void prepare() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Calling startForeground again with the media projection type re-declares the
                // running foreground service. Below Android 10 this three-argument form does not
                // exist, so nothing is done there.
                startForeground(NOTIFICATION_ID, createNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            }
        }
    }

    public class LocalBinder extends Binder {

        public CaptureService getService() {
            // Clients in the same process get the service object itself;
            // CaptureServiceBindingActivity checks for this binder type before casting.
            return CaptureService.this;
        }
    }
}
