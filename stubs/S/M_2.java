// Stand-in for Media3's MediaMetadata (M: empty).
package S;

public final class M_2 {
    public static final M_2 M = new M_2();
}
