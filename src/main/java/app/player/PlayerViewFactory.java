/*
 * Builds a PlayerPlatformView for each platform view request, looking up the session through
 * playerRegistry by the numeric "playerId" in the creation params.
 */
package app.player;

import android.content.Context;

import java.util.Map;

/**
 * Builds the platform view that hosts a player session's surface.
 */
public final class PlayerViewFactory extends io.flutter.plugin.platform.PlatformViewFactory {
    public final S3.q_2 sharedState;

    public final SessionFunction playerRegistry;

    public PlayerViewFactory(SessionFunction playerRegistry) {
        this.sharedState = S3.q_2.a;
        this.playerRegistry = playerRegistry;
    }

    public final PlayerPlatformView create(Context context, Object createParams) {
        // A createParams that is not a map, or a missing or non-numeric playerId, gives a view
        // with no session. A Number of any type is read through longValue.
        Map param = createParams instanceof Map ? (Map) createParams : null;
        Object arg = param != null ? param.get("playerId") : null;
        Number number = arg instanceof Number ? (Number) arg : null;

        if (number != null) {
            long id = number.longValue();
            return new PlayerPlatformView(context, (PlayerSession) playerRegistry.invoke(id));
        }
        return new PlayerPlatformView(context, null);
    }
}
