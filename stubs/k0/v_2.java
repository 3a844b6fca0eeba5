// Stand-in for Media3's MediaCodecUtil score provider: a(codecInfo) scores a codec.
package k0;

public interface v_2 {
    int a(Object codecInfo);
}
