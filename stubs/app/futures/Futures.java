// Stand-in for Guava's Futures.getDone: hands on to Guava.
package app.futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class Futures {
    private Futures() {
    }

    public static Object getDone(Future future) throws ExecutionException {
        return com.google.common.util.concurrent.Futures.getDone(future);
    }
}
