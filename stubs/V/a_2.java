// Stand-in for Media3's Log.
package V;

import android.util.Log;

/**
 * Bypasses Media3's log-level filter.
 */
public final class a_2 {
    public static void g(String tag, String message) {
        Log.i(tag, message);
    }

    public static void m(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
