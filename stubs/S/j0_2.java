// Stand-in for Media3's Timeline with at most one window and one period (uid).
package S;

public final class j0_2 {
    public final i0_2 window;
    public final Object uid = new Object();

    public j0_2(i0_2 window) {
        this.window = window;
    }

    /** Whether the timeline is empty. */
    public boolean p() {
        return window == null;
    }

    /** Fills out with the window at index. */
    public i0_2 m(int index, i0_2 out, long defaultPositionProjectionUs) {
        out.h = window.h;
        out.i = window.i;
        out.l = window.l;
        out.m = window.m;
        out.live = window.live;
        return out;
    }

    /** The index of the period with this uid, or -1. */
    public int b(Object periodUid) {
        return window != null && uid.equals(periodUid) ? 0 : -1;
    }

    /** The period count. */
    public int o() {
        return window == null ? 0 : 1;
    }
}
