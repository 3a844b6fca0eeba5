// Stand-in for Media3's HandlerWrapper under its minified names: a the Handler, c(what, obj) a
// message to send with b(), d() an empty message, e posts, f() drops all pending work.
package V;

import android.os.Handler;

public class J extends media.LooperHandler {
    public final Handler a;

    public J(Handler handler) {
        super(handler);
        this.a = handler;
    }

    public static I_2 d() {
        return new I_2(null);
    }

    public I_2 c(int what, Object obj) {
        return new I_2(a.obtainMessage(what, obj));
    }

    public boolean e(Runnable runnable) {
        return a.post(runnable);
    }

    public void f() {
        a.removeCallbacksAndMessages(null);
    }
}
