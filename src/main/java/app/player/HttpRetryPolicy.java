package app.player;

import androidx.media3.common.C;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

// Default load-error policy with these changes:
// 1. Never retry 401/403 responses.
// 2. 404/410 responses get short, bounded retries.
// 3. When the condition holds, a non-response failure is not retried.
public final class HttpRetryPolicy extends I3.u_2 {

    public HttpRetryPolicy(int minimumLoadableRetryCount,
                    Function0 enabled) {

        super(minimumLoadableRetryCount);

        this.enabled = enabled;
    }

    public final Function0 enabled;

    @Override
    public final int c(int dataType) {
        // Loads of data type 4 retry at least twice.
        return dataType == 4 ? 2 : super.c(dataType);
    }

    @Override
    public final long d(P4.j_2 loadErrorInfo) {
        // The load error must be an IOException, or this cast throws.
        IOException e = (IOException) loadErrorInfo.A;

        // Only failures that are not X.B_2 are cut short here. Status failures fall through to the
        // rules below.
        if ((Boolean) enabled.invoke()
                && e instanceof X.z_2
                && !(e instanceof X.B_2)) {
            // Fail immediately instead of retrying.
            return C.TIME_UNSET;
        }

        if (e instanceof X.B_2) {
            int code = ((X.B_2) e).z;

            if (code == 401 || code == 403) return C.TIME_UNSET; // never retry auth failures

            if (code == 404 || code == 410) {
                int segmentRetries = loadErrorInfo.y;
                // Data type 4: two quick retries; others: linear backoff capped at 4 s.
                if (((n0.z_2) loadErrorInfo.z).a == 4) {
                    // A count of 0 to 2 waits 1 s, and any higher count gives up.
                    return segmentRetries <= 2 ? 1000 : C.TIME_UNSET;
                }
                // For example, a count of 3 waits 3000 ms and a count of 6 waits 4000 ms. A count
                // of 0 retries with no delay.
                return Math.min(segmentRetries * 1000L, 4000L);
            }
        }

        return super.d(loadErrorInfo);
    }
}
