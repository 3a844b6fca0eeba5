// Stand-in for Media3's DefaultLivePlaybackSpeedControl, its live target offset: d the override
// (us, C.TIME_UNSET none), h the current target (us); a() applies the override, else the media's
// own target, which b(us) sets when a live window is known.
package b0;

public final class e_2 {
    public long d = -9223372036854775807L;
    public long h = -9223372036854775807L;
    private long mediaTargetUs = -9223372036854775807L;

    public e_2(long minUpdateIntervalUs, long targetOffsetIncrementOnRebufferUs) {
    }

    public void a() {
        h = d != -9223372036854775807L ? d : mediaTargetUs;
    }

    public void b(long mediaTargetUs) {
        this.mediaTargetUs = mediaTargetUs;
        a();
    }
}
