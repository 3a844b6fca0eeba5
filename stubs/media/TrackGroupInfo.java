// Stand-in for Media3's TrackGroup as the player listener reads it: the formats and track type.
package media;

public class TrackGroupInfo {
    public final S.Format[] formats;
    public final int type;

    public TrackGroupInfo(int type, S.Format[] formats) {
        this.type = type;
        this.formats = formats;
    }
}
