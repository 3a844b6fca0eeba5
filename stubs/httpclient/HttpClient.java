// Stand-in for OkHttp's OkHttpClient (also http.HttpClient): builds a real okhttp3.OkHttpClient
// from the builder's settings.
package httpclient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClient {
    public final OkHttpClient client;
    private final HttpClientBuilder settings;

    public HttpClient(HttpClientBuilder builder) {
        OkHttpClient.Builder real = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .followRedirects(builder.followRedirects)
                .retryOnConnectionFailure(builder.retryOnConnectionFailure);
        if (builder.socketFactory != null) {
            real.socketFactory(builder.socketFactory);
        }
        if (builder.dns != null) {
            real.dns(builder.dns);
        }
        if (builder.protocols != null) {
            real.protocols(builder.protocols);
        }
        if (builder.connectionPool != null && builder.connectionPool.pool != null) {
            real.connectionPool(builder.connectionPool.pool);
        }
        client = real.build();
        // The builder is kept, not copied, so later changes to it alter what a() copies, while an
        // OkHttpClient keeps the values it was built with.
        settings = builder;
    }

    /** A new builder with this client's settings (OkHttp's newBuilder). */
    public HttpClientBuilder a() {
        HttpClientBuilder copy = new HttpClientBuilder();
        copy.connectTimeout = settings.connectTimeout;
        copy.readTimeout = settings.readTimeout;
        copy.followRedirects = settings.followRedirects;
        copy.retryOnConnectionFailure = settings.retryOnConnectionFailure;
        copy.socketFactory = settings.socketFactory;
        copy.dns = settings.dns;
        copy.connectionPool = settings.connectionPool;
        copy.protocols = settings.protocols;
        return copy;
    }
}
