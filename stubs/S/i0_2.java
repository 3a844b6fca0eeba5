// Stand-in for Media3's Timeline.Window: h seekable, i dynamic, l default position us, m duration
// us; a() whether it is live.
package S;

public final class i0_2 {
    public boolean h;
    public boolean i;
    public long l;
    public long m;
    public boolean live;

    public boolean a() {
        return live;
    }
}
