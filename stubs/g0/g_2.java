// Stand-in for Media3's DefaultDrmSessionManager, plain: keeps the scheme and the callback that
// runs its key requests (no MediaDrm here).
package g0;

import java.util.HashMap;
import java.util.UUID;

public final class g_2 implements source.DefaultSourceFactory {
    public final UUID uuid;
    public final B_2 callback;

    public g_2(UUID uuid, B_2 callback, HashMap keyRequestParameters, boolean multiSession,
               int[] useDrmSessionsForClearContentTrackTypes, boolean playClearSamplesWithoutKeys,
               I3.u_2 loadErrorHandlingPolicy) {
        this.uuid = uuid;
        this.callback = callback;
    }
}
