// Stand-in for Media3's PlaybackException: errorCode is Media3's code, the cause the failure.
package media;

public class PlaybackError extends Exception {
    public final int errorCode;

    public PlaybackError(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
