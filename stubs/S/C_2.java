// Stand-in for Media3's MediaItem.DrmConfiguration.
package S;

public final class C_2 {
    public C_2(B_2 builder) {
    }
}
