// Stand-in for Media3's spatializer listener: runs the runnable on each spatializer change.
package u0;

import android.media.Spatializer;

public final class c_2 implements Spatializer.OnSpatializerStateChangedListener {
    private final Runnable runnable;

    public c_2(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
        runnable.run();
    }

    @Override
    public void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
        runnable.run();
    }
}
