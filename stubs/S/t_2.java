// Stand-in for Media3's Format as the engine creates it (also an S.Format and a media.TrackFormat).
package S;

public final class t_2 extends Format {
    public t_2(int bitrate, int width, int height, String codecs, String sampleMimeType) {
        super(bitrate, width, height, codecs, sampleMimeType);
    }

    public t_2(int bitrate, int width, int height, String codecs, String sampleMimeType, String label, String language,
            int channelCount) {
        super(bitrate, width, height, codecs, sampleMimeType, label, language, channelCount);
    }
}
