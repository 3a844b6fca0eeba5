package app.player;

import datasource.DataSource;
import datasource.HttpFactory;
import datasource.SourceFactory;
import okhttpsource.OkHttpFactory;

public final class RangeDataSourceFactory implements SourceFactory {
    public final HttpFactory upstream;
    public final OkHttpFactory cache;
    public final ClientFactory listener;
    /**
     * chunkSize and totalLength are passed unchanged to every source created.
     */
    public final int chunkSize;
    public final long totalLength;

    public RangeDataSourceFactory(HttpFactory httpFactory, OkHttpFactory okHttpFactory, ClientFactory rangeListener, int chunkSize, long totalLength) {
        this.upstream = httpFactory;
        this.cache = okHttpFactory;
        this.listener = rangeListener;
        this.chunkSize = chunkSize;
        this.totalLength = totalLength;
    }

    @Override // datasource.SourceFactory
    public final DataSource createDataSource() {
        HttpFactory httpFactory = this.upstream;
        OkHttpFactory okHttpFactory = this.cache;
        ClientFactory rangeListener = this.listener;
        int size = this.chunkSize;
        long length = this.totalLength;
        return new SplitDataSource(httpFactory, okHttpFactory, rangeListener, size, length);
    }
}
