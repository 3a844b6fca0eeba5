// Stand-in for Media3's TrackOutput: type only.
package x0;

public interface H {
}
