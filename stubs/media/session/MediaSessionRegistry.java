// Stand-in for Media3's MediaSessionStub binder: b the session it serves, m its surface.
package media.session;

import android.os.Binder;

import java.lang.ref.WeakReference;

public class MediaSessionRegistry extends Binder implements IMediaSession {
    public WeakReference<SessionController> b;
    public SurfaceWrapper m;
}
