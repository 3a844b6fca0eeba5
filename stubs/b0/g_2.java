// Stand-in for Media3's DefaultLoadControl: starts playback once bufferForPlayback(AfterRebuffer)
// is buffered and keeps loading below maxBuffer; o the back buffer (none).
package b0;

import java.util.Map;

public final class g_2 implements N_2 {
    public final r0.g_2 allocator;
    public final long maxBufferUs;
    public final long bufferForPlaybackUs;
    public final long bufferForPlaybackAfterRebufferUs;
    public final long o = 0;

    /**
     * Only the video values are kept and no argument is checked, unlike Media3, which asserts
     * these ranges; the min buffers and prioritizeTimeOverSize are ignored.
     */
    public g_2(r0.g_2 allocator, int minBufferAudioMs, int minBufferVideoMs, int maxBufferAudioMs, int maxBufferVideoMs,
            int bufferForPlaybackMs, int bufferForPlaybackVideoMs, int bufferForPlaybackAfterRebufferMs,
            int bufferForPlaybackAfterRebufferVideoMs, boolean prioritizeTimeOverSize, Map allocationSizes) {
        this.allocator = allocator;
        this.maxBufferUs = maxBufferVideoMs * 1000L;
        this.bufferForPlaybackUs = bufferForPlaybackVideoMs * 1000L;
        this.bufferForPlaybackAfterRebufferUs = bufferForPlaybackAfterRebufferVideoMs * 1000L;
    }

    /** Asserts value >= min. */
    public static void k(int value, int min, String name, String minName) {
        if (value < min) throw new IllegalArgumentException(name + " cannot be less than " + minName);
    }

    @Override
    public boolean a(M_2 p) {
        return p.d >= (p.f ? bufferForPlaybackAfterRebufferUs : bufferForPlaybackUs);
    }

    @Override
    public boolean i(M_2 p) {
        // Media3 also keeps loading below the min buffer and stops at the allocator's target size;
        // here only the max buffer counts.
        return p.d < maxBufferUs;
    }

    @Override
    public r0.b_2 b(c0.m_2 playerId) {
        return allocator;
    }

    @Override
    public long e(c0.m_2 playerId) {
        return o;
    }

    @Override
    public boolean h(c0.m_2 playerId) {
        return false;
    }

    @Override
    public boolean g(c0.m_2 playerId, S.j0_2 timeline, n0.D_2 mediaPeriodId, long positionUs) {
        return false;
    }

    @Override
    public void c(c0.m_2 playerId) {
    }

    @Override
    public void d(M_2 parameters, n0.q0_2 trackGroups, q0.r_2[] trackSelections) {
    }

    @Override
    public void f(c0.m_2 playerId) {
    }

    @Override
    public void j(c0.m_2 playerId) {
    }
}
