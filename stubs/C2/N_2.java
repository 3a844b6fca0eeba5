// Stand-in for Guava's Futures.CallbackListener: once the future is done, hands its result or
// failure to the callback.
package C2;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.ExecutionException;

public final class N_2 implements Runnable {
    public final T_2 future;
    public final FutureCallback callback;

    public N_2(int kind, T_2 future, FutureCallback callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object value;
        try {
            value = Futures.getDone(future);
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (RuntimeException | Error e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(value);
    }
}
