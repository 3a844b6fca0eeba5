// Stand-in for an AndroidX helper: t is the package's historical exit reasons, newest first.
package B;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import java.util.List;

public final class L_2 {
    public static List<ApplicationExitInfo> t(ActivityManager manager, String packageName) {
        return manager.getHistoricalProcessExitReasons(packageName, 0, 0);
    }
}
