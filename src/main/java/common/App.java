/*
 * Static helpers for SDK and permission checks, opening content for a recorder, display metrics,
 * encoder-friendly sizes and the largest camera output size. Each call reads platform state fresh
 * and keeps nothing between calls.
 */
package common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.common.base.Optional;
import com.google.common.collect.Ordering;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.order.SizeOrder;
import timber.log.Timber;

/**
 * Static helpers over the platform.
 */
public final class App {

    /**
     * The private constructor allows no instances, so only the static members are used.
     */
    private App() {
    }

    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the content for reading and writing, as a MediaRecorder output needs.
     */
    public static ParcelFileDescriptor openFileDescriptor(Context context, Uri uri) throws IOException {
        // The mode "rw" opens the content for reading and writing; a uri that cannot be opened
        // throws FileNotFoundException, which is an IOException.
        return context.getContentResolver().openFileDescriptor(uri, "rw");
    }

    /**
     * @return the real size and density of the default display
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes system decoration areas such as the navigation bar, unlike
        // getMetrics.
        context.getSystemService(WindowManager.class).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /**
     * Rounds down to a multiple of 8, which video encoders accept.
     */
    public static int alignSize(int size) {
        // Example: 1081 % 8 is 1, giving 1080, and 1080 stays 1080. A negative size rounds toward
        // zero, so -13 gives -8.
        return size - size % 8;
    }

    /**
     * @return the largest output size that the device's cameras offer for the given class (for
     * example MediaRecorder), landscape, or absent when there is no camera
     */
    public static Optional<Size> getMaxRecordableSize(Context context, Class<?> klass) {
        CameraManager cameraManager = context.getSystemService(CameraManager.class);
        List<Size> sizes = new ArrayList<>();
        try {
            // The sizes of every camera are pooled, so the result is the largest across all
            // cameras.
            for (String cameraId : cameraManager.getCameraIdList()) {
                StreamConfigurationMap map = cameraManager.getCameraCharacteristics(cameraId)
                        .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                // getOutputSizes is called twice: once to test for null, meaning the class is not
                // supported, and once to copy the sizes.
                if (map != null && map.getOutputSizes(klass) != null) {
                    sizes.addAll(Arrays.asList(map.getOutputSizes(klass)));
                }
            }
        } catch (CameraAccessException e) {
            Timber.w(e);
        }
        // The maximum follows SizeOrder.COMPARATOR. An empty list gives absent, because
        // Ordering.max throws on empty input.
        return sizes.isEmpty() ? Optional.absent() : Optional.of(Ordering.from(SizeOrder.COMPARATOR).max(sizes));
    }

    public static Drawable wrap(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }
}
