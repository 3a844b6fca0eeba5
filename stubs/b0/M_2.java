// Stand-in for Media3's LoadControl.Parameters: d buffered duration us, f rebuffering, g the
// media duration us (C.TIME_UNSET unknown).
package b0;

public final class M_2 {
    public final long d;
    public final boolean f;
    public final long g;

    public M_2(long bufferedDurationUs, boolean rebuffering, long durationUs) {
        this.d = bufferedDurationUs;
        this.f = rebuffering;
        this.g = durationUs;
    }
}
