// Stand-in for AndroidX ProcessLifecycleOwner: started (x) and resumed (y) counts, the paused (z)
// and stopped (A) flags, and its registry C.
package androidx.lifecycle;

public class y_2 {
    public int x;
    public int y;
    public boolean z;
    public boolean A;
    public s C;
}
