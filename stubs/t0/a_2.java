// Stand-in for Media3's ExperimentalBandwidthMeter built with the project's BandwidthEstimator.
package t0;

import android.content.Context;

import java.util.Map;

import app.player.BandwidthEstimator;

public final class a_2 extends bandwidthestimate.AdaptiveBitrateMeter {
    public a_2(Context context, Map<Integer, Long> initialBitrates, c_2 timeToFirstByteEstimator, BandwidthEstimator bandwidthEstimator) {
        super(context, initialBitrates, timeToFirstByteEstimator, bandwidthEstimator);
    }
}
