// Stand-in for OkHttp's OkHttpClient.Builder under the name ClientFactory uses.
package http;

public final class ClientBuilder extends httpclient.HttpClientBuilder {
}
