// Stand-in for Media3's CronetDataSource: the request goes through HttpURLConnection.
package cronetsource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class CronetSource extends datasource.HttpDataSource {
    private final int connectTimeoutMs;
    private final int readTimeoutMs;
    private HttpURLConnection connection;

    public CronetSource(int connectTimeoutMs, int readTimeoutMs, String userAgent, Map<String, String> properties) {
        super(userAgent, properties);
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
    }

    @Override
    protected int connect(X.o_2 spec, Map<String, String> headers) throws IOException {
        // HttpURLConnection follows redirects only within one protocol, so an http-to-https
        // redirect returns a 3xx status that fails the open, while Cronet follows such redirects.
        connection = (HttpURLConnection) new URL(spec.a.toString()).openConnection();
        connection.setConnectTimeout(connectTimeoutMs);
        connection.setReadTimeout(readTimeoutMs);
        headers.forEach(connection::setRequestProperty);
        if (spec.b == 2) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(spec.c == null ? new byte[0] : spec.c);
            }
        } else if (spec.b == 3) {
            connection.setRequestMethod("HEAD");
        }
        int status = connection.getResponseCode();
        Map<String, List<String>> names = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        connection.getHeaderFields().forEach((name, values) -> {
            if (name != null) {
                names.put(name, values);
            }
        });
        responseHeaders = names;
        return status;
    }

    @Override
    protected InputStream body() throws IOException {
        return connection.getInputStream();
    }

    @Override
    protected long contentLength() {
        return connection.getContentLengthLong();
    }

    @Override
    protected void disconnect() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
