// Stand-in for Media3's session surface holder: keeps the surface.
package media.session;

import android.view.Surface;

public final class SurfaceWrapper {
    public final Surface surface;

    public SurfaceWrapper(Surface surface) {
        this.surface = surface;
    }
}
