/*
 * Unchecked exception that keeps the underlying failure as its cause.
 */
package app.error;

/**
 * Thrown when a media store operation fails.
 */
public class MediaOperationException extends RuntimeException {

    public MediaOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
