/*
 * Creates a SurfaceView for a platform view and, when the session is live, makes it the session's
 * video surface. The session holds one surfaceView at a time, so the previous one is detached from
 * exoPlayer before the new holder is registered.
 */
package app.player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class PlayerPlatformView implements io.flutter.plugin.platform.f_2 {
    public final PlayerSession session;

    public final SurfaceView surfaceView;

    public PlayerPlatformView(Context context, PlayerSession session) {
        this.session = session;
        this.surfaceView = new SurfaceView(context);

        // A null or released session leaves the new view unattached and the session untouched.
        if (session == null || session.released) {
            return;
        }

        final SurfaceView existing = session.surfaceView;
        final b0.C_2 exoPlayer = session.exoPlayer;

        if (existing != null) {
            // Detach the previous surface only if its holder is still the
            // player's video output.
            exoPlayer.Z0();
            SurfaceHolder holder = existing.getHolder();
            exoPlayer.Z0();
            if (holder != null && holder == exoPlayer.q0) {
                exoPlayer.Z0();
                exoPlayer.N0();
                exoPlayer.S0(null);
                exoPlayer.I0(0, 0);
            }
        }
        session.surfaceView = surfaceView;
        exoPlayer.Z0();
        exoPlayer.T0(surfaceView.getHolder());
    }
}
