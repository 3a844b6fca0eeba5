// Stand-in for Play services measurement's preference owner: j0() its SharedPreferences.
package q2;

import android.content.SharedPreferences;

public interface b0_2 {
    SharedPreferences j0();
}
