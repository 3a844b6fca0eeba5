// Stand-in for Media3's Chunk: a segment load with its format (A), start and end time in us (D, E)
// and its data source's byte count (F.y, the bytes loaded so far).
package o0;

import S.Format;

public class Chunk {
    public final Format A;
    public final long D;
    public final long E;
    public final Loaded F = new Loaded();

    public Chunk(Format format, long startTimeUs, long endTimeUs) {
        this.A = format;
        this.D = startTimeUs;
        this.E = endTimeUs;
    }

    // Stands in for the chunk's StatsDataSource: y counts the bytes read.
    public static final class Loaded {
        public volatile long y;
    }
}
