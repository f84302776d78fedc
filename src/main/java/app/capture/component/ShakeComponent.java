/*
 * Starts accelerometer updates when a recording starts and removes them on stop, error or release,
 * so the listener is registered only while a recording runs. Each sample's magnitude is converted
 * to g and compared with the threshold, and a shake is reported to service.state for every sample
 * above it.
 */
package app.capture.component;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.screen.capture.service.component.CaptureComponent;

/**
 * Listens to the accelerometer while a recording runs (paused included) and tells the service's
 * state of a shake: an acceleration above {@link #SHAKE_THRESHOLD_GRAVITY} g.
 */
public class ShakeComponent extends CaptureComponent implements SensorEventListener {

    /**
     * The magnitude is divided by standard gravity before this comparison. A device at rest reads
     * about 1 g, so only strong motion passes.
     */
    public static final float SHAKE_THRESHOLD_GRAVITY = 2.7f;

    @Override
    public void onRecordingStarted() {
        SensorManager sensorManager = service.getSystemService(SensorManager.class);
        // Registers this component itself as the listener, which is what lets
        // unregisterListener(this) remove it later.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onRecordingStopped() {
        service.getSystemService(SensorManager.class).unregisterListener(this);
    }

    @Override
    public void onRecordingError(Throwable error) {
        // Error and release share the stop path, so the listener is removed in those cases too.
        onRecordingStopped();
    }

    @Override
    public void release() {
        onRecordingStopped();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Example: x=20, y=15, z=10 gives sqrt(725) ≈ 26.9 m/s², and 26.9 / 9.81 ≈ 2.74 g, just
        // above 2.7, so onShake fires.
        if (Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH > SHAKE_THRESHOLD_GRAVITY) {
            service.state.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
