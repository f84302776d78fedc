/*
 * A single-method callback contract, so implementations can be given as lambdas.
 */
package app.settings.countdown;

public interface CountdownListener {
    void onCountdownComplete();
}
