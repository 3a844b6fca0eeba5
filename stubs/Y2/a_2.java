// Stand-in for Media3's release-timeout error event: tells a player listener of a timeout error
// (code 1003, ERROR_CODE_TIMEOUT).
package Y2;

import java.util.concurrent.TimeoutException;

public final class a_2 implements media.ListenerGroup.Event {
    public a_2(int operation) {
    }

    @Override
    public void invoke(Object listener) {
        ((media.PlayerEventListener) listener).onPlayerError(
                new media.PlaybackError("Player release timed out.", new TimeoutException(), 1003));
    }
}
