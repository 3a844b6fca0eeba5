// Stand-in for Media3's Tracks.Group: a group with each track's support level and selection.
package media;

public class TrackGroupEntry {
    public final TrackGroupInfo trackGroup;
    public final int length;
    public final int[] supportLevels;
    public final boolean[] selectedFlags;

    public TrackGroupEntry(TrackGroupInfo group, int[] supportLevels, boolean[] selectedFlags) {
        this.trackGroup = group;
        this.length = group.formats.length;
        this.supportLevels = supportLevels;
        this.selectedFlags = selectedFlags;
    }
}
