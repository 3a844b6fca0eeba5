// Stand-in for Media3's DataSpec: uri, HTTP method (1 GET, 2 POST, 3 HEAD), body, headers,
// position, length (-1 to the end), key, flags. datasource.DataSpec is its other name.
package X;

import android.net.Uri;

import java.util.Map;

public final class o_2 implements datasource.DataSpec {
    public final Uri a;
    public final int b;
    public final byte[] c;
    public final Map d;
    public final long e;
    public final long f;
    public final String g;
    public final int h;

    public o_2(Uri uri, int httpMethod, byte[] httpBody, Map headers, long position, long length, String key, int flags) {
        this.a = uri;
        this.b = httpMethod;
        this.c = httpBody;
        this.d = headers;
        this.e = position;
        this.f = length;
        this.g = key;
        this.h = flags;
    }

    /** The part starting offset bytes into this spec, length bytes long (-1 to the end). */
    public o_2 d(long offset, long length) {
        return new o_2(a, b, c, d, e + offset, length, g, h);
    }

    @Override
    public o_2 subrange(long offset, long length) {
        return d(offset, length);
    }
}
