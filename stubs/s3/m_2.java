// Stand-in for Remote Config's realtime HTTP client: its state fields, stream helpers and the
// steps the connection callback calls (retry scheduling, errors, the update listener).
package s3;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Date;

public abstract class m_2 {
    public f2.a_2 p;
    public HttpURLConnection f;
    public int c;
    public o_2 q;
    public Listener g;
    public boolean e;
    public boolean b;

    public abstract Listener j(HttpURLConnection connection);

    public abstract void k(Date retryTime);

    public abstract void h();

    public abstract void g(r3.h_2 error);

    /** Closes both streams, ignoring failures and nulls. */
    public void b(InputStream in, InputStream err) {
        for (Closeable stream : new Closeable[] {in, err}) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** True for statuses worth retrying: timeouts, throttling and gateway failures. */
    public static boolean d(Integer status) {
        return status == 408 || status == 429 || status == 502 || status == 503 || status == 504;
    }

    /** Reads the error stream as text ("" when absent or unreadable). */
    public static String f(InputStream stream) {
        if (stream == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException ignored) {
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The reader of the update stream; d() listens for updates. */
    public interface Listener {
        void d();
    }
}
