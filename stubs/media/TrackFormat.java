// Stand-in for Media3's Format as the player listener reads it (-1 or null: unset).
package media;

public class TrackFormat {
    public final int bitrate;
    public final int width;
    public final int height;
    public final int channelCount;
    public final String label;
    public final String language;

    public TrackFormat(int bitrate, int width, int height, String label, String language, int channelCount) {
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.label = label;
        this.language = language;
        this.channelCount = channelCount;
    }
}
