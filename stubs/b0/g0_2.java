// Stand-in for Media3's PlaybackInfo: a timeline, b period id, e playback state (1 idle,
// 2 buffering, 3 ready, 4 ended), p sleeping for offload, q/s buffered and current position us,
// r total buffered us. a() and c(id) are copies.
package b0;

public final class g0_2 {
    public S.j0_2 a;
    public n0.D_2 b;
    public int e;
    public boolean p;
    public long q;
    public long r;
    public long s;

    public g0_2(S.j0_2 timeline, n0.D_2 periodId, int state) {
        this.a = timeline;
        this.b = periodId;
        this.e = state;
    }

    public g0_2 a() {
        g0_2 copy = copy();
        copy.p = false;
        return copy;
    }

    public g0_2 c(n0.D_2 loadingPeriodId) {
        g0_2 copy = copy();
        copy.b = loadingPeriodId;
        return copy;
    }

    g0_2 copy() {
        g0_2 copy = new g0_2(a, b, e);
        copy.p = p;
        copy.q = q;
        copy.r = r;
        copy.s = s;
        return copy;
    }
}
