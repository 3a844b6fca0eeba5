// Stand-in for Media3's vsync sampler: a vsync callback on its choreographer.
package video;

import android.view.Choreographer;

public abstract class VsyncListener implements Choreographer.VsyncCallback {
    public Choreographer choreographer;
}
