// Stand-in for Media3's MediaItem.DrmConfiguration.Builder: a scheme UUID, b license URI.
package S;

public final class B_2 {
    public java.util.UUID a;
    public android.net.Uri b;
}
