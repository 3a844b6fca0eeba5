// Stand-in for Remote Config's fetch handler: g is its metadata, b fetches after a task.
package s3;

import java.util.HashMap;

public abstract class i_2 {
    public o_2 g;

    public abstract Object b(u2.h_2 task, long minimumFetchIntervalSeconds, HashMap customHeaders);
}
