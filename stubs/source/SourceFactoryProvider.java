// Stand-in for Media3's DrmSessionManagerProvider (SourceSelector implements it).
package source;

public interface SourceFactoryProvider {
    SourceFactory select(media.MediaEntry item);
}
