/*
 * Single-method callback whose target is typed Object, so implementations cast it.
 */
package app.callback;

/**
 * A UI action deferred until its target (a fragment, say) is ready; execute receives the target.
 */
public interface PendingAction {

    void execute(Object target);
}
