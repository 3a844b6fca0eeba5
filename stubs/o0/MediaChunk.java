// Stand-in for Media3's MediaChunk: a chunk of media samples.
package o0;

import S.Format;

public class MediaChunk extends Chunk {
    public MediaChunk(Format format, long startTimeUs, long endTimeUs) {
        super(format, startTimeUs, endTimeUs);
    }
}
