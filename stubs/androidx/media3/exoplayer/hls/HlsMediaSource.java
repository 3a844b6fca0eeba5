// Stand-in for Media3's HlsMediaSource: its Factory builds the engine stand-in's media source
// (j the load-error policy, i the DRM provider).
package androidx.media3.exoplayer.hls;

public final class HlsMediaSource {
    public static final class Factory {
        public final A3.a_2 dataSourceFactory;
        public I3.u_2 j;
        public source.SourceFactoryProvider i;

        public Factory(A3.a_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public n0.a_2 b(S.J mediaItem) {
            return new n0.a_2(mediaItem, true, dataSourceFactory.c, dataSourceFactory.b, j, i);
        }
    }
}
