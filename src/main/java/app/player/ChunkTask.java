/*
 * Holds the shared state for downloading one byte range of a SplitDataSource: where the range
 * starts, how long it is, the buffer it fills, and the progress, error and cancel flag. The
 * downloading thread and any waiting thread exchange this state under its lock.
 */
package app.player;

import java.io.IOException;
import java.util.concurrent.Future;

import datasource.DataSpec;
import datasource.SourceFactory;

public final class ChunkTask {
    public final SplitDataSource owner;
    public final DataSpec dataSpec;
    public final long start;
    public final long length;
    /**
     * Not final: after a failure on this factory, the download loop sets it to null, which moves
     * later attempts to the owner's fallback factory.
     */
    public SourceFactory sourceFactory;
    public final byte[] buffer;
    public final Object lock;
    public int readPosition;
    public int bytesLoaded;
    public Future future;
    public IOException error;
    public volatile boolean cancelled;

    public ChunkTask(SplitDataSource owner, DataSpec dataSpec, long start, long length, SourceFactory sourceFactory) {
        this.owner = owner;
        this.dataSpec = dataSpec;
        this.start = start;
        this.length = length;
        this.sourceFactory = sourceFactory;
        // The buffer holds length bytes, and bytesLoaded counts from its index 0.
        this.buffer = new byte[(int) length];
        this.lock = new Object();
    }
}
