/*
 * Wraps a delegate load control and replaces two of its decisions with checks of params.d against
 * microsecond thresholds; the other calls go to the delegate. Method a applies a duration-capped
 * target when useCustomBuffer is off and params.f is false, and method i applies the minBufferMs
 * floor when useCustomBuffer is on. Method h always answers false, and e reads the delegate's
 * field o instead of calling it.
 */
package app.player;

import androidx.media3.common.C;

import kotlin.jvm.internal.Intrinsics;

import S.j0_2;

import n0.q0_2;

/**
 * Load control wrapping a delegate with its own buffer thresholds for starting playback and
 * for continuing to load; everything else is passed through to the delegate.
 */
public final class BufferGatedLoadControl implements b0.N_2 {
    public final b0.g_2 delegate;
    /**
     * Volatile so a change made on another thread is seen by the next a or i call without locking.
     */
    public volatile boolean useCustomBuffer;
    public final long minBufferMs;
    public final long targetBufferMs;

    public BufferGatedLoadControl(b0.g_2 delegate, long minBufferMs, long targetBufferMs) {
        this.delegate = delegate;
        this.minBufferMs = minBufferMs;
        this.targetBufferMs = targetBufferMs;
    }

    @Override
    public boolean a(b0.M_2 params) {
        if (!useCustomBuffer && !params.f) {
            long durationUs = params.g;
            if (durationUs != C.TIME_UNSET) {
                // The threshold is the smaller of the configured target and half the duration:
                // with targetBufferMs 30000 and a duration of 20,000,000 µs, the cap is
                // min(30,000,000, 10,000,000) = 10,000,000 µs. An unknown duration skips this and
                // goes to the delegate.
                long targetBufferUs = Math.min(targetBufferMs * 1000, durationUs / 2);
                return params.d >= targetBufferUs;
            }
        }
        return delegate.a(params);
    }

    @Override
    public r0.b_2 b(c0.m_2 mediaPeriod) {
        return delegate.b(mediaPeriod);
    }

    @Override
    public void c(c0.m_2 mediaPeriod) {
        delegate.c(mediaPeriod);
    }

    @Override
    public void d(b0.M_2 params, q0_2 groups, q0.r_2[] selections) {
        Intrinsics.checkNotNullParameter(groups, "trackGroups");
        Intrinsics.checkNotNullParameter(selections, "trackSelections");
        delegate.d(params, groups, selections);
    }

    @Override
    public long e(c0.m_2 mediaPeriod) {
        return delegate.o;
    }

    @Override
    public void f(c0.m_2 mediaPeriod) {
        delegate.f(mediaPeriod);
    }

    @Override
    public boolean g(c0.m_2 mediaPeriod, j0_2 timeline, n0.D_2 mediaPeriodId, long positionUs) {
        Intrinsics.checkNotNullParameter(timeline, "timeline");
        Intrinsics.checkNotNullParameter(mediaPeriodId, "mediaPeriodId");
        return delegate.g(mediaPeriod, timeline, mediaPeriodId, positionUs);
    }

    @Override
    public boolean h(c0.m_2 mediaPeriod) {
        return false;
    }

    @Override
    public boolean i(b0.M_2 params) {
        if (useCustomBuffer) {
            // With minBufferMs 2000 this returns true while params.d is below 2,000,000 and false
            // once it reaches that.
            return params.d < minBufferMs * 1000;
        }
        return delegate.i(params);
    }

    @Override
    public void j(c0.m_2 mediaPeriod) {
        delegate.j(mediaPeriod);
    }
}
