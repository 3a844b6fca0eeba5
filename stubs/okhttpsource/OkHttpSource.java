// Stand-in for Media3's OkHttpDataSource: the request goes through a real okhttp3 client.
package okhttpsource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class OkHttpSource extends datasource.HttpDataSource {
    private final OkHttpClient client;
    private Response response;

    public OkHttpSource(OkHttpClient client, String userAgent, Map<String, String> properties) {
        super(userAgent, properties);
        this.client = client;
    }

    @Override
    protected int connect(X.o_2 spec, Map<String, String> headers) throws IOException {
        Request.Builder request = new Request.Builder().url(spec.a.toString());
        headers.forEach(request::header);
        if (spec.b == 2) {
            request.post(RequestBody.create(spec.c == null ? new byte[0] : spec.c, null));
        } else if (spec.b == 3) {
            request.head();
        }
        // The call runs with execute() on this thread; Media3's source enqueues it and waits on a
        // future so that the wait can be interrupted.
        response = client.newCall(request.build()).execute();
        // Names keep the server's spelling; lookups ignore case.
        Map<String, List<String>> names = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < response.headers().size(); i++) {
            names.computeIfAbsent(response.headers().name(i), k -> new ArrayList<>()).add(response.headers().value(i));
        }
        responseHeaders = names;
        return response.code();
    }

    @Override
    protected InputStream body() {
        return response.body().byteStream();
    }

    @Override
    protected long contentLength() {
        return response.body().contentLength();
    }

    @Override
    protected void disconnect() {
        if (response != null) {
            response.close();
            response = null;
        }
    }
}
