// Stand-in for Cronet's response-info converter: b(info) hands the platform info on as it is.
package l5;

import android.net.http.UrlResponseInfo;

public final class t_2 {
    private t_2() {
    }

    public static Object b(UrlResponseInfo info) {
        return info;
    }
}
