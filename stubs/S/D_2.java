// Stand-in for Media3's MediaItem.LiveConfiguration.Builder: a target offset ms, b min offset ms,
// d min speed, e max speed.
package S;

public final class D_2 {
    public long a = -9223372036854775807L;
    public long b = -9223372036854775807L;
    public float d = -3.4028235E38f;
    public float e = -3.4028235E38f;
}
