/*
 * Thrown by parseResultOrThrow when a RESULT_OK result carries no data intent.
 */
package app.intent;

public class NullResultException extends RuntimeException {

    public NullResultException(String message) {
        super(message);
    }
}
