// Stand-in for Media3's DefaultBandwidthMeter, built with initial bitrates per network type.
package r0;

import android.content.Context;

import java.util.Map;

public final class i_2 extends bandwidth.BitrateMeter {
    public i_2(Context context, Map<Integer, Long> initialBitrates) {
        super(context, initialBitrates);
    }
}
