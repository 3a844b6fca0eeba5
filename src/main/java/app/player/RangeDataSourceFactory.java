/*
 * Hands out a new SplitDataSource on each call, each built from the same upstream HTTP factory,
 * OkHttp fallback factory, partitioner, part limit and chunk size held here. Nothing is read or
 * changed after construction, so one factory can serve many sources.
 */
package app.player;

import datasource.DataSource;
import datasource.HttpFactory;
import datasource.SourceFactory;
import okhttpsource.OkHttpFactory;

public final class RangeDataSourceFactory implements SourceFactory {
    public final HttpFactory upstream;
    public final OkHttpFactory fallbackFactory;
    public final ClientFactory partitioner;
    /**
     * maxParts and chunkSize are passed unchanged to every source created.
     */
    public final int maxParts;
    public final long chunkSize;

    public RangeDataSourceFactory(HttpFactory httpFactory, OkHttpFactory okHttpFactory, ClientFactory partitioner, int maxParts, long chunkSize) {
        this.upstream = httpFactory;
        this.fallbackFactory = okHttpFactory;
        this.partitioner = partitioner;
        this.maxParts = maxParts;
        this.chunkSize = chunkSize;
    }

    @Override // datasource.SourceFactory
    public final DataSource createDataSource() {
        // A fresh source per call, so this factory shares no read position or buffers between the
        // sources it creates.
        return new SplitDataSource(upstream, fallbackFactory, partitioner, maxParts, chunkSize);
    }
}
