// Stand-in for Media3's SntpClient: d() whether a server time offset is known (never in the
// stand-in, which asks no time server), c and d the offset under lock b.
package u0;

public final class b_2 {
    public static final Object b = new Object();
    public static boolean c;
    public static long d;

    public static boolean d() {
        synchronized (b) {
            return c;
        }
    }
}
