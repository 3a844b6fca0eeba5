// Stand-in for Media3's OkHttpDataSource.Factory under the name CronetEngineHolder uses (Z.b_2 is
// the class).
package okhttpsource;

public final class OkHttpFactory extends Z.b_2 {
    public OkHttpFactory(httpclient.HttpClient client) {
        super(client);
    }
}
