// Stand-in for Media3's MediaLoadData: a data type (4 manifest, 1 media), b track type (2 video,
// 0 default), c the format or null.
package n0;

public final class z_2 {
    public final int a;
    public final int b;
    public final S.t_2 c;

    public z_2(int dataType, int trackType, S.t_2 format) {
        this.a = dataType;
        this.b = trackType;
        this.c = format;
    }
}
