// Stand-in for Media3's MediaItem.RequestMetadata (d: empty).
package S;

public final class G_2 {
    public static final G_2 d = new G_2();
}
