// Stand-in for OkHttp's OkHttpClient.Builder (also http.ClientBuilder): the settings a client is
// built from; timeouts in ms.
package httpclient;

import java.util.List;

import javax.net.SocketFactory;

public class HttpClientBuilder {
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public boolean followRedirects = true;
    public boolean retryOnConnectionFailure = true;
    public SocketFactory socketFactory;
    public okhttp3.Dns dns;
    public q3.c_2 connectionPool;
    /** OkHttp's route database, dropped when the socket factory or DNS changes. */
    public Object cachedRoutes;
    public List protocols;

    public void setProtocols(List protocols) {
        this.protocols = protocols;
    }
}
