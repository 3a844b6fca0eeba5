// Stand-in for Media3's MediaLibraryInfo: b the registered module names.
package S;

public final class K_2 {
    public static String b = "media3.common, media3.exoplayer";
}
