// Stand-in for Media3's OkHttpDataSource.Factory under the name ClientFactory uses (Z.b_2 is the
// class).
package datasource;

public final class HttpSourceFactory extends Z.b_2 {
    public HttpSourceFactory(http.HttpClient client) {
        super(client);
    }
}
