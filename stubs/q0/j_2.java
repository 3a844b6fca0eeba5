// Stand-in for Media3's TrackSelectionParameters.Builder: H the overrides by group (S.k0_2 to
// S.l0_2), d(type) clears a type's overrides, g(type, disabled) disables a track type.
package q0;

import java.util.HashMap;
import java.util.HashSet;

public final class j_2 {
    public final HashMap<Object, Object> H = new HashMap<>();
    final HashSet<Integer> disabled = new HashSet<>();

    public j_2(k_2 parameters) {
        if (parameters != null) {
            H.putAll(parameters.overrides);
            disabled.addAll(parameters.disabledTrackTypes);
        }
    }

    public j_2 d(int trackType) {
        H.keySet().removeIf(group -> ((S.k0_2) group).c == trackType);
        return this;
    }

    public j_2 g(int trackType, boolean disabled) {
        if (disabled) this.disabled.add(trackType);
        else this.disabled.remove(trackType);
        return this;
    }
}
