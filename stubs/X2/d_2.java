// Stand-in for Crashlytics' UserMetadata / file store as the code names it: z is its background worker.
package X2;

import android.content.Context;

public class d_2 extends metadata.SessionMetadata {
    public S2.c_2 z;

    public d_2(Context context) {
    }
}
