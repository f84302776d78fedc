/*
 * Thrown by parseResultOrThrow when the activity result code is not RESULT_OK.
 */
package app.intent;

public class BadResultCodeException extends RuntimeException {

}
