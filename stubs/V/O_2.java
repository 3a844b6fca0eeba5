// Stand-in for Media3's Util: a the device string, time unit conversions, e0 a future chain.
package V;

import android.os.Build;

import com.google.common.util.concurrent.ListenableFuture;

public final class O_2 {
    public static final String a = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    /** Microseconds to milliseconds; C.TIME_UNSET stays. */
    public static long f0(long us) {
        return us == -9223372036854775807L ? us : us / 1000;
    }

    /** Milliseconds to microseconds; C.TIME_UNSET stays. */
    public static long R(long ms) {
        return ms == -9223372036854775807L ? ms : ms * 1000;
    }

    /** The session's result step; the stand-in hands on the command's own future. */
    public static ListenableFuture e0(ListenableFuture future, Object handler) {
        return future;
    }
}
