// Stand-in for the Cronet request seeder DispatchTask kind 0 pushes the user agent to; plain:
// prepare only marks it ready.
package seeding;

public final class RequestSeeder {
    public static final Object LOCK = new Object();
    public static String userAgent = "";
    public static boolean ready;

    public static boolean isReady() {
        synchronized (LOCK) {
            return ready;
        }
    }

    public static void prepare(Object context, callbacks.SeedCallback callback) {
        synchronized (LOCK) {
            ready = true;
        }
    }
}
