// Stand-in for Media3's TrackGroup under the ABR code's name; c is the track type.
package S;

public class TrackGroup extends media.TrackGroupInfo {
    public final int c;

    public TrackGroup(int type, Format[] formats) {
        super(type, formats);
        this.c = type;
    }
}
