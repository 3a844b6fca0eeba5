// Stand-in for Media3's LoadEventInfo: a the uri, f load duration ms, g bytes loaded.
package n0;

public final class u_2 {
    public final android.net.Uri a;
    public final long f;
    public final long g;

    public u_2(android.net.Uri uri, long loadDurationMs, long bytesLoaded) {
        this.a = uri;
        this.f = loadDurationMs;
        this.g = bytesLoaded;
    }
}
