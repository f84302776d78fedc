/*
 * Receives start, result and error-code notifications from a task.
 */
package app.task;

public interface TaskCallback<R> {
    void onStart();

    void onResult(R result);

    void onError(int errorCode);
}
