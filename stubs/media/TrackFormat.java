// Stand-in for Media3's Format as the player listener reads it (-1 or null: unset).
package media;

public class TrackFormat {
    public final int bitrate;
    public final int width;
    public final int height;
    public final int channelCount = -1;
    public final String label = null;
    public final String language = null;

    public TrackFormat(int bitrate, int width, int height) {
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
    }
}
