// Stand-in for Media3's PlayerInfo: e filters it by the available commands, f(version) writes it out.
package media.session;

import android.os.Bundle;

public abstract class PlayerInfo {
    public abstract PlayerInfo e(S.W_2 availableCommands, boolean excludeTimeline, boolean excludeTracks);

    public abstract Bundle f(int interfaceVersion);
}
