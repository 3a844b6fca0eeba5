// Stand-in for Media3's TrackGroup as the engine creates it (also S.TrackGroup, media.TrackGroupInfo).
package S;

public final class k0_2 extends TrackGroup {
    public k0_2(int type, Format[] formats) {
        super(type, formats);
    }
}
