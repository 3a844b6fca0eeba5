// Stand-in for Media3's MediaCodecInfo: b is the mime type; c and d check a format.
package k0;

import android.content.Context;

public abstract class o_2 {
    public String b;

    public abstract boolean c(Context context, S.t_2 format, boolean checkPerformance);

    public abstract boolean d(S.t_2 format);
}
