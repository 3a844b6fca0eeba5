// Stand-in for Media3's DefaultLoadErrorHandlingPolicy: minimum retry counts and retry delays
// (C.TIME_UNSET gives up).
package I3;

import java.io.FileNotFoundException;

public class u_2 {
    private final int minimumLoadableRetryCount;

    /** -1 takes the defaults. */
    public u_2(int minimumLoadableRetryCount) {
        this.minimumLoadableRetryCount = minimumLoadableRetryCount;
    }

    /** The minimum retry count for loads of this data type (7 is progressive live). */
    public int c(int dataType) {
        if (minimumLoadableRetryCount == -1) {
            return dataType == 7 ? 6 : 3;
        }
        return minimumLoadableRetryCount;
    }

    /** The retry delay: none for parse errors, missing files and positions out of range. */
    public long d(P4.j_2 info) {
        Object error = info.A;
        if (error instanceof S.Q_2 || error instanceof FileNotFoundException
                || (error instanceof X.l && ((X.l) error).reason == 2008)) {
            return -9223372036854775807L;
        }
        return Math.min((info.y - 1) * 1000L, 5000L);
    }
}
