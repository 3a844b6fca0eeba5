// Stand-in for Media3's HLS / DASH MediaSource as the engine stand-in reads it: the item, the
// manifest and segment DataSource factories, the load-error policy and the DRM provider (or null).
package n0;

public final class a_2 {
    public final S.J mediaItem;
    public final boolean hls;
    public final X.g_2 manifestFactory;
    public final X.g_2 segmentFactory;
    public final I3.u_2 loadErrorPolicy;
    public final source.SourceFactoryProvider drmProvider;

    public a_2(S.J mediaItem, boolean hls, X.g_2 manifestFactory, X.g_2 segmentFactory, I3.u_2 loadErrorPolicy,
            source.SourceFactoryProvider drmProvider) {
        this.mediaItem = mediaItem;
        this.hls = hls;
        this.manifestFactory = manifestFactory;
        this.segmentFactory = segmentFactory;
        this.loadErrorPolicy = loadErrorPolicy;
        this.drmProvider = drmProvider;
    }

    /** Nothing is held open between loads. */
    public void release() {
    }
}
