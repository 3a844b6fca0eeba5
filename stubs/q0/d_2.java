// Stand-in for Media3's Clock as the adaptive track selection reads it; g is the system clock.
package q0;

import android.os.SystemClock;

public class d_2 {
    public static final d_2 g = new d_2();

    public long a() {
        return SystemClock.elapsedRealtime();
    }
}
