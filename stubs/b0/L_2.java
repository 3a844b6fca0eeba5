// Stand-in for Media3's ExoPlayerImplInternal: the playback thread (F its looper, D its handler),
// M the clock, R the release timeout ms, h0 set once release was asked. Message 7 carries a
// V.i_2 that the thread opens when it has stopped.
package b0;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public final class L_2 implements Handler.Callback {
    public boolean h0;
    public final Looper F;
    public final V.J D;
    public final Object M = q0.d_2.g;
    public final long R = 500;

    L_2() {
        HandlerThread thread = new HandlerThread("ExoPlayer:Playback");
        thread.start();
        F = thread.getLooper();
        D = new V.J(new Handler(F, this));
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 7) {
            D.f();
            F.quit();
            ((V.i_2) message.obj).open();
        }
        return true;
    }
}
