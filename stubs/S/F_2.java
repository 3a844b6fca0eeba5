// Stand-in for Media3's MediaItem.LocalConfiguration: a the uri, b the MIME type.
package S;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class F_2 {
    public final Uri a;
    public final String b;

    public F_2(Uri uri, String mimeType, C_2 drm, Object ads, List streamKeys, String cacheKey, ImmutableList subtitles, long imageDurationMs) {
        this.a = uri;
        this.b = mimeType;
    }
}
