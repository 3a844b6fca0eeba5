// Stand-in for Media3's TrackSelectionParameters: track overrides by group, disabled track types.
package q0;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class k_2 {
    public final Map<Object, Object> overrides;
    public final Set<Integer> disabledTrackTypes;

    public k_2(j_2 builder) {
        this.overrides = new HashMap<>(builder.H);
        this.disabledTrackTypes = new HashSet<>(builder.disabled);
    }
}
