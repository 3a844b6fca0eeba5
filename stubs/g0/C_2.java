// Stand-in for Media3's MediaDrmCallbackException: a failed key or provisioning request.
package g0;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public final class C_2 extends IOException {
    public final X.o_2 dataSpec;
    public final Uri uri;
    public final Map responseHeaders;
    public final long bytesLoaded;

    public C_2(X.o_2 dataSpec, Uri uri, Map responseHeaders, long bytesLoaded, Throwable cause) {
        super(cause);
        this.dataSpec = dataSpec;
        this.uri = uri;
        this.responseHeaders = responseHeaders;
        this.bytesLoaded = bytesLoaded;
    }
}
