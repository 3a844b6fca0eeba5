// Stand-in for Media3's MediaChunkIterator (passed to updateSelectedTrack; no member is called).
package o0;

public interface MediaChunkIterator {
}
