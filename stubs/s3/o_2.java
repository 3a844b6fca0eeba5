// Stand-in for Remote Config's metadata: preferences a, guarded by lock b; e records a backoff.
package s3;

import android.content.SharedPreferences;

import java.util.Date;

public class o_2 {
    public static final Date g = new Date(-1L);
    public SharedPreferences a;
    public final Object b = new Object();

    public void e(int failedStreams, Date backoffEnd) {
        synchronized (b) {
            a.edit().putInt("realtime_failed_streams", failedStreams)
                    .putLong("realtime_backoff_end", backoffEnd.getTime()).apply();
        }
    }
}
