// Stand-in for Media3's CronetDataSource.Factory: its sources request with HttpURLConnection,
// with the connect and read timeouts set here.
package cronetsource;

import java.util.concurrent.Executor;

import org.chromium.net.CronetEngine;

public final class CronetSourceFactory extends datasource.HttpFactory {
    public final CronetEngine engine;
    public final Executor executor;
    public int connectTimeoutMs = 8000;
    public int readTimeoutMs = 8000;

    public CronetSourceFactory(CronetEngine engine, Executor executor) {
        this.engine = engine;
        this.executor = executor;
    }

    @Override
    public datasource.DataSource createDataSource() {
        return new CronetSource(connectTimeoutMs, readTimeoutMs, userAgent, requestProperties.snapshot());
    }
}
