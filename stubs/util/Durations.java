// Stand-in for OkHttp's checkDuration: a timeout in ms, checked to fit an int.
package util;

public class Durations {
    public static int checkDuration(long ms) {
        if (ms < 0) {
            throw new IllegalArgumentException("timeout < 0");
        }
        if (ms > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout too large.");
        }
        return (int) ms;
    }
}
