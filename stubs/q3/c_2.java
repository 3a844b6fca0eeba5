// Stand-in for OkHttp's ConnectionPool (PlayerSession), handing on to okhttp3.ConnectionPool; the
// (int) form is the plain library-version registrar singleton z that IndexedCallback keeps.
package q3;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;

public class c_2 {
    public static c_2 z;
    public final ConnectionPool pool;

    public c_2(int unused) {
        this.pool = null;
    }

    public c_2(int maxIdle, long keepAlive, TimeUnit unit) {
        this.pool = new ConnectionPool(maxIdle, keepAlive, unit);
    }
}
