// Stand-in for OkHttp's checkDuration under the name CronetEngineHolder uses.
package httputil;

public final class Durations extends util.Durations {
    public static int checkedMillis(long ms) {
        return checkDuration(ms);
    }
}
