// Stand-in for Media3's MediaItem as the DRM provider sees it.
package media;

public interface MediaEntry {
}
