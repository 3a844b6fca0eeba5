// Stand-in for Media3's DrmSessionManager (the type a DrmSessionManagerProvider hands out).
package source;

public interface SourceFactory {
}
