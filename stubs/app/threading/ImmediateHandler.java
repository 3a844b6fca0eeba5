// Stand-in for kotlinx-coroutines' HandlerContext: a dispatcher over a Handler.
package app.threading;

import android.os.Handler;

public final class ImmediateHandler {
    public final Handler handler;
    public final boolean immediate;

    public ImmediateHandler(Handler handler, boolean immediate) {
        this.handler = handler;
        this.immediate = immediate;
    }
}
