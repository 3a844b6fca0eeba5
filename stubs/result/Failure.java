// Stand-in for Kotlin's Result.Failure: the value a failed runCatching holds.
package result;

public class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
