// Stand-in for Media3's MediaItem: id, clipping, local configuration (uri, MIME type), live
// configuration, metadata and request metadata.
package S;

import android.os.Bundle;

public final class J implements media.MediaEntry {
    public final String a;
    public final F_2 b;
    public final E_2 d;

    public J(String mediaId, A_2 clipping, F_2 localConfiguration, E_2 liveConfiguration, M_2 metadata, G_2 requestMetadata) {
        this.a = mediaId;
        this.b = localConfiguration;
        this.d = liveConfiguration;
    }

    /** A media item from its bundle (only the id travels in the stand-in). */
    public static J a(int interfaceVersion, Bundle bundle) {
        return new J(bundle.getString("0", ""), new A_2(new y_2()), null, new E_2(new D_2()), M_2.M, G_2.d);
    }
}
