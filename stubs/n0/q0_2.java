// Stand-in for Media3's TrackGroupArray as the load control receives it.
package n0;

public final class q0_2 {
}
