/*
 * Carries a type code, a payload and a resetPosition flag. As a session task it decodes one media
 * item from a Bundle (type 0) or a list from a binder (any other type), then hands them to
 * setMediaItemsInternal. The current index and position are kept unless resetPosition is set. As a
 * consumer it applies playback parameters to the session's engine and posts them together with the
 * flag to the engine's handler.
 */
package media.session;

import android.os.Bundle;
import android.os.IBinder;

import androidx.media3.common.C;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;

import java.util.List;
import java.util.Objects;

public final class MediaItemSetter implements SessionTask, V.j_2 {
    public final int type;
    public final Object value;
    public final boolean resetPosition;

    public MediaItemSetter(int type, Object value, boolean resetPosition) {
        this.type = type;
        this.value = value;
        this.resetPosition = resetPosition;
    }

    @Override // media.session.SessionTask
    public Object f(SessionController controller, ControllerInfo info, int seqNumber) {
        switch (this.type) {
            case 0: {
                Bundle bundle = (Bundle) this.value;
                S.J mediaItem;
                try {
                    mediaItem = S.J.a(info.c, bundle);
                } catch (RuntimeException e) {
                    V.a_2.m("MediaSessionStub", "Ignoring malformed Bundle for MediaItem", e);
                    // A malformed bundle yields a failed future instead of a thrown exception, so
                    // the caller sees the error through the future it awaits.
                    return Futures.immediateFailedFuture(e);
                }
                ImmutableList mediaItems = ImmutableList.of(mediaItem);
                // With resetPosition true, -1 and C.TIME_UNSET are passed. Otherwise the player's
                // index and position are read, each after controller.u(). For example, item 2 at
                // 30000 ms gives setMediaItemsInternal(info, items, 2, 30000).
                int i = -1;
                long position = C.TIME_UNSET;
                if (!this.resetPosition) {
                    controller.u();
                    i = controller.player.getCurrentMediaItemIndex();
                    controller.u();
                    position = controller.player.getCurrentPosition();
                }
                return controller.setMediaItemsInternal(info, mediaItems, i, position);
            }
            default: {
                IBinder binder = (IBinder) this.value;
                List<Bundle> bundles;
                ImmutableList.Builder builder;
                int i2;
                ImmutableList mediaItems2;
                try {
                    // A RuntimeException from unpacking the list or from decoding any entry fails
                    // the whole batch and sets no partial list. That includes the
                    // NullPointerException that getClass() raises on a null bundle.
                    bundles = S.f_2.a(binder);
                    builder = ImmutableList.builder();
                    i2 = 0;
                    while (i2 < bundles.size()) {
                        Bundle bundle2 = bundles.get(i2);
                        bundle2.getClass();
                        builder.add(S.J.a(info.c, bundle2));
                        i2++;
                    }
                    mediaItems2 = builder.build();
                } catch (RuntimeException e) {
                    V.a_2.m("MediaSessionStub", "Ignoring malformed Bundle for MediaItem", e);
                    return Futures.immediateFailedFuture(e);
                }
                // Same index and position rule as the single-item case: -1 and C.TIME_UNSET unless
                // resetPosition is false.
                int i3 = -1;
                long position2 = C.TIME_UNSET;
                if (!this.resetPosition) {
                    controller.u();
                    i3 = controller.player.getCurrentMediaItemIndex();
                    controller.u();
                    position2 = controller.player.getCurrentPosition();
                }
                return controller.setMediaItemsInternal(info, mediaItems2, i3, position2);
            }
        }
    }

    @Override
    public void accept(Object session) {
        SessionState sessionState = (SessionState) session;
        S.d_2 playbackParams = (S.d_2) value;
        boolean resetPosition = this.resetPosition;
        b0.C_2 engine = sessionState.engine;
        // Z0 runs first. If C0 is then set, the call returns without storing or posting anything.
        engine.Z0();
        if (engine.C0) {
            return;
        }
        // Parameters are stored, pushed through P0 and queued as event 20 only when they differ
        // from the current ones. Message 31 below is posted even when they are equal.
        if (!Objects.equals(engine.u0, playbackParams)) {
            engine.u0 = playbackParams;
            engine.P0(1, 3, playbackParams);
            engine.J_2.c(20, new C0.a_2(24, playbackParams));
        }
        S.d_2 playbackParams2 = engine.u0;
        V.J j = engine.I.D;
        j.getClass();
        V.I_2 i = V.J.d();
        // The flag travels as arg1, 1 for true and 0 for false, with the stored parameters as the
        // message object.
        i.a = j.a.obtainMessage(31, resetPosition ? 1 : 0, 0, playbackParams2);
        i.b();
        engine.J_2.b();
    }
}
