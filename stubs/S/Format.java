// Stand-in for Media3's Format under its minified field names: k bitrate, x height, l_2 codecs,
// p sample MIME type; label, language and channel count as media.TrackFormat reads them.
package S;

public class Format extends media.TrackFormat {
    public final int k;
    public final int x;
    public final String l_2;
    public final String p;

    public Format(int bitrate, int width, int height, String codecs, String sampleMimeType) {
        this(bitrate, width, height, codecs, sampleMimeType, null, null, -1);
    }

    public Format(int bitrate, int width, int height, String codecs, String sampleMimeType, String label, String language,
            int channelCount) {
        super(bitrate, width, height, label, language, channelCount);
        this.k = bitrate;
        this.x = height;
        this.l_2 = codecs;
        this.p = sampleMimeType;
    }
}
