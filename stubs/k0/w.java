// Stand-in for Media3's MediaCodecUtil: c(format) is the alternative codec mime type, none here.
package k0;

public final class w {
    private w() {
    }

    public static String c(S.t_2 format) {
        return null;
    }
}
