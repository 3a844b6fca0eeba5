package app.player;

import java.io.IOException;
import java.util.concurrent.Future;

import datasource.DataSpec;
import datasource.SourceFactory;

public final class ChunkTask {
    public final SplitDataSource owner;
    public final DataSpec dataSpec;
    public final long start;
    public final long end;
    public SourceFactory sourceFactory;
    public final byte[] buffer;
    public final Object lock;
    public int retryCount;
    /**
     * bytesLoaded and error are read and written under lock; waiters on lock are woken after each
     * change.
     */
    public int bytesLoaded;
    public Future future;
    public IOException error;
    /**
     * Volatile, so the loader sees cancellation without taking the lock.
     */
    public volatile boolean cancelled;

    public ChunkTask(SplitDataSource owner, DataSpec dataSpec, long start, long end, SourceFactory sourceFactory) {
        this.owner = owner;
        this.dataSpec = dataSpec;
        this.start = start;
        this.end = end;
        this.sourceFactory = sourceFactory;
        // The buffer holds end bytes, and bytesLoaded counts from its index 0.
        this.buffer = new byte[(int) end];
        this.lock = new Object();
    }
}
