// Stand-in for OkHttp's OkHttpClient under the name ClientFactory uses.
package http;

public final class HttpClient extends httpclient.HttpClient {
    public HttpClient(ClientBuilder builder) {
        super(builder);
    }
}
