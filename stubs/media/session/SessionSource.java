// Stand-in for a Media3 session source: type only.
package media.session;

public final class SessionSource {
}
