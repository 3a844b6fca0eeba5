// Stand-in for Media3's HLS data-source factory: segments through b, playlists through c.
package A3;

public final class a_2 {
    public final X.g_2 b;
    public final X.g_2 c;

    public a_2(int kind, X.g_2 segmentFactory, X.g_2 playlistFactory) {
        this.b = segmentFactory;
        this.c = playlistFactory;
    }
}
