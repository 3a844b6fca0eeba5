// Stand-in for Media3's HandlerWrapper (SystemHandlerWrapper): a Handler with pooled messages.
package media;

import android.os.Handler;

public class LooperHandler {
    public final Handler handler;

    public LooperHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    /**
     * Makes a new wrapper on each call; Media3 reuses them from a pool.
     */
    public PendingMessage obtain(int what, int arg1, int arg2) {
        return new PendingMessage(handler.obtainMessage(what, arg1, arg2));
    }

    public PendingMessage obtainWithObject(int what, Object obj) {
        return new PendingMessage(handler.obtainMessage(what, obj));
    }
}
