// Stand-in for Media3's MediaSessionImpl: player, callback e, and the steps its commands call.
package media.session;

import androidx.media3.common.Player;

import com.google.common.collect.ImmutableList;

public abstract class SessionController {
    public Player player;
    public Object e;

    /** True once released. */
    public abstract boolean j();

    /** Checks the calling thread. */
    public abstract void u();

    public abstract void r(ControllerInfo info);

    public abstract Object setMediaItemsInternal(ControllerInfo info, ImmutableList items, int startIndex, long startPositionMs);
}
