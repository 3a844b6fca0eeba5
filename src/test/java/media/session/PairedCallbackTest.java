/*
 * Checks how PairedCallback ends a config-stream connection when reading fails before any response
 * status. A recording client notes which of its callbacks run, and the connection's input stream
 * throws as a refused request would. The expected outcome is a single retry with no backoff and no
 * error.
 */
package media.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** The realtime config stream's end-of-connection decision. */
public class PairedCallbackTest {
    @Test
    public void aStoppedClientWhoseConnectionFailsBeforeAStatusWaitsForTheNextRetry() throws Exception {
        // Each overridden callback appends a tag here, so the assertion sees which callbacks ran
        // and in what order.
        List<String> calls = new ArrayList<>();
        s3.m_2 client = new s3.m_2() {
            @Override
            public Listener j(HttpURLConnection connection) {
                return null;
            }

            @Override
            public void k(Date retryTime) {
                calls.add("backoff");
            }

            @Override
            public void h() {
                calls.add("retry");
            }

            @Override
            public void g(r3.h_2 error) {
                // Would carry the failed status; it must not run when no status was read.
                calls.add("error " + error.status);
            }
        };
        client.e = true;
        client.p = new f2.a_2();
        // connect and disconnect do nothing and getInputStream throws, so the request fails before
        // any status is read.
        HttpURLConnection refused = new HttpURLConnection(new URL("http://localhost/")) {
            @Override
            public InputStream getInputStream() throws IOException {
                throw new IOException("refused");
            }

            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
        new PairedCallback(14, client, h2.a_2.t(refused)).i(h2.a_2.t(null));
        // No status was read, so there is no error to report and no backoff to record.
        assertEquals(List.of("retry"), calls);
        assertEquals(8, client.c);
        assertNull(client.f);
    }
}
