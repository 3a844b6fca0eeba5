// Stand-in for Media3's ExoTrackSelection as the load control receives it (no member is called).
package q0;

public interface r_2 {
}
