// Stand-in for AndroidX ProfileInstaller, plain: there is no ART profile to write here.
package o1;

import android.content.Context;

import java.util.concurrent.Executor;

public final class c_2 {
    public static final h1.r_2 a = new h1.r_2() {
    };

    public static void s(Context context, Executor executor, h1.r_2 callback, boolean force) {
    }
}
