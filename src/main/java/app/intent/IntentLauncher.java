/*
 * Base for objects that build one kind of Intent, check that an activity can handle it, and start
 * it through a Context, activity, fragment or supplied Consumer. Results come back through
 * parseResultOrThrow, which rejects bad codes and null data before calling the subclass's
 * parseResult. parseResultOptional turns those two failures into an empty Optional.
 */
package app.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import androidx.core.util.Consumer;

import java.util.Optional;

import timber.log.Timber;

public abstract class IntentLauncher<R> {

    public abstract Intent createIntent();

    public boolean canResolve(Context context) {
        return createIntent().resolveActivity(context.getPackageManager()) != null;
    }

    public final void launch(Context context, Consumer<Intent> launcher) {
        // createIntent runs twice per launch, here and again inside canResolve, so subclasses must
        // return an equivalent intent on each call.
        Intent intent = createIntent();
        if (canResolve(context)) {
            launcher.accept(intent);
        } else {
            // Without a handling activity nothing starts, and the failure is only logged.
            Timber.e(new RuntimeException(String.format("Activity not found for intent=%s", intent)));
        }
    }

    public R parseResult(int resultCode, Intent data) {
        // Subclasses that expect a result override this; the default rejects every call.
        throw new UnsupportedOperationException();
    }

    public R parseResultOrThrow(int resultCode, Intent data) {
        R result;
        // The result code is checked before the data, so a cancelled result with null data raises
        // BadResultCodeException.
        if (resultCode != Activity.RESULT_OK) {
            throw new BadResultCodeException();

        } else if (data == null) {
            throw new NullResultException("Result intent is null!");

        } else {
            result = parseResult(resultCode, data);
        }
        return result;
    }

    public Optional<R> parseResultOptional(int resultCode, Intent data) {
        R result;
        try {
            result = parseResultOrThrow(resultCode, data);
        } catch (NullResultException e) {
            Timber.w(e);
            result = null;
        } catch (BadResultCodeException e) {
            Timber.w(e);
            result = null;
        }
        return Optional.ofNullable(result);
    }

    public void start(Context context) {
        launch(context, context::startActivity);
    }

    public void startFromActivity(AppCompatActivity activity) {
        launch(activity, activity::startActivity);
    }

    /**
     * Launches through the given consumer, e.g. an {@link ActivityResultConsumer}.
     */
    public void startFromActivity(AppCompatActivity activity, Consumer<Intent> launcher) {
        launch(activity, launcher);
    }

    public void startFromFragment(Fragment fragment) {
        launch(fragment.requireContext(), fragment::startActivity);
    }

    public void startForResult(Fragment fragment, int requestCode) {
        launch(fragment.requireContext(), new FragmentResultConsumer(fragment, requestCode));
    }

}
