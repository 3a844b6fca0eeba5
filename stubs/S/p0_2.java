// Stand-in for Media3's Tracks.Group under its minified names: b the group, d the support levels.
package S;

public final class p0_2 extends media.TrackGroupEntry {
    public final k0_2 b;
    public final int[] d;

    public p0_2(k0_2 group, int[] supportLevels, boolean[] selectedFlags) {
        super(group, supportLevels, selectedFlags);
        this.b = group;
        this.d = supportLevels;
    }
}
