// Stand-in for Media3's HttpDataSource: the request headers, the status check and the reading
// that the OkHttp and the Cronet sources share.
package datasource;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class HttpDataSource extends X.c_2 {
    private final String userAgent;
    private final Map<String, String> properties;
    /** Set by connect(). */
    protected Map<String, List<String>> responseHeaders = Collections.emptyMap();
    private X.o_2 spec;
    private InputStream stream;
    private long skip;
    private long remaining;
    private boolean opened;

    protected HttpDataSource(String userAgent, Map<String, String> properties) {
        super(true);
        this.userAgent = userAgent;
        this.properties = properties;
    }

    /** Sends the request with these headers; returns the status. */
    protected abstract int connect(X.o_2 spec, Map<String, String> headers) throws IOException;

    protected abstract InputStream body() throws IOException;

    /** The Content-Length, -1 when unknown. */
    protected abstract long contentLength();

    /** Releases the response and the connection. */
    protected abstract void disconnect();

    @Override
    public final long t(X.o_2 spec) throws X.z_2 {
        this.spec = spec;
        d(spec);
        Map<String, String> headers = new LinkedHashMap<>(properties);
        if (spec.d != null) {
            for (Object entry : spec.d.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                headers.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        if (userAgent != null) {
            headers.put("User-Agent", userAgent);
        }
        if (spec.e != 0 || spec.f != -1) {
            headers.put("Range", "bytes=" + spec.e + "-" + (spec.f == -1 ? "" : String.valueOf(spec.e + spec.f - 1)));
        }
        int status;
        try {
            status = connect(spec, headers);
            if (status >= 200 && status <= 299) {
                stream = body();
            }
        } catch (IOException e) {
            disconnect();
            throw new X.z_2("Unable to connect", e, e instanceof SocketTimeoutException ? 2002 : 2001);
        }
        // Media3 opens a 416 reply whose content range ends at the requested position as empty
        // input; here every status outside 2xx, 416 included, fails the open.
        if (status < 200 || status > 299) {
            disconnect();
            throw new X.B_2(status);
        }
        // A server that ignores the Range header sends the whole body: skip to the position.
        skip = status == 200 ? spec.e : 0;
        long length = contentLength();
        remaining = spec.f != -1 ? spec.f : length == -1 ? -1 : length - skip;
        opened = true;
        g(spec);
        return remaining;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws X.z_2 {
        try {
            byte[] scratch = skip > 0 ? new byte[4096] : null;
            // Media3 skips these bytes inside open and fails the open if the body ends first; here
            // they are skipped on the first read, and a body that ends early reads as end of
            // input.
            while (skip > 0) {
                int n = stream.read(scratch, 0, (int) Math.min(skip, scratch.length));
                if (n == -1) {
                    return -1;
                }
                skip -= n;
            }
            if (length == 0) {
                return 0;
            }
            if (remaining == 0) {
                return -1;
            }
            int n = stream.read(buffer, offset, remaining == -1 ? length : (int) Math.min(length, remaining));
            if (n == -1) {
                return -1;
            }
            if (remaining != -1) {
                remaining -= n;
            }
            a(n);
            return n;
        } catch (IOException e) {
            throw new X.z_2("Read failed", e, e instanceof SocketTimeoutException ? 2002 : 2001);
        }
    }

    @Override
    public final void close() {
        stream = null;
        disconnect();
        if (opened) {
            opened = false;
            c();
        }
    }

    @Override
    public final Map h() {
        return responseHeaders;
    }

    @Override
    public final Uri m() {
        return spec == null ? null : spec.a;
    }
}
