// Stand-in for Media3's DashMediaSource: its Factory builds the engine stand-in's media source
// (e the load-error policy, c the DRM provider).
package androidx.media3.exoplayer.dash;

public final class DashMediaSource {
    public static final class Factory {
        public final P4.j_2 chunkSourceFactory;
        public final X.g_2 manifestFactory;
        public I3.u_2 e;
        public source.SourceFactoryProvider c;

        public Factory(P4.j_2 chunkSourceFactory, X.g_2 manifestFactory) {
            this.chunkSourceFactory = chunkSourceFactory;
            this.manifestFactory = manifestFactory;
        }

        public n0.a_2 b(S.J mediaItem) {
            return new n0.a_2(mediaItem, false, manifestFactory, (X.g_2) chunkSourceFactory.z, e, c);
        }
    }
}
