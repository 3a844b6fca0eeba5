// Stand-in for Media3's DataSourceException; reason is the Media3 error code (2001 connection
// failed, 2002 timeout, 2004 bad status).
package X;

import java.io.IOException;

public class l extends IOException {
    public final int reason;

    public l(String message, Throwable cause, int reason) {
        super(message, cause);
        this.reason = reason;
    }
}
