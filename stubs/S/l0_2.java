// Stand-in for Media3's TrackSelectionOverride: a the group, b the chosen track indices.
package S;

import java.util.List;

public final class l0_2 {
    public final k0_2 a;
    public final List b;

    public l0_2(k0_2 group, List trackIndices) {
        this.a = group;
        this.b = trackIndices;
    }
}
