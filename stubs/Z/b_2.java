// Stand-in for Media3's OkHttpDataSource.Factory: its sources request through okhttp3 with the
// client's settings. okhttpsource.OkHttpFactory and datasource.HttpSourceFactory are its other
// names.
package Z;

public class b_2 extends datasource.HttpFactory {
    public final httpclient.HttpClient client;

    public b_2(httpclient.HttpClient client) {
        this.client = client;
    }

    @Override
    public datasource.DataSource createDataSource() {
        return new okhttpsource.OkHttpSource(client.client, userAgent, requestProperties.snapshot());
    }
}
