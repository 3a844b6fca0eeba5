// Stand-in for Media3's DefaultDrmSessionManager as a type; g0.g_2 is the class.
package source;

public interface DefaultSourceFactory extends SourceFactory {
}
