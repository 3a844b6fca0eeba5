// Stand-in for Media3's Tracks: the list of S.p0_2 groups (groups, also named a).
package media;

import java.util.List;

public final class TrackSet {
    public final List groups;
    public final List a;

    public TrackSet(List groups) {
        this.groups = groups;
        this.a = groups;
    }
}
