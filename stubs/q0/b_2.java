// Stand-in for Media3's AdaptiveTrackSelection.Factory: a(...) builds the selection for one group.
package q0;

import com.google.common.collect.ImmutableList;

public class b_2 {
    public final int minDurationForQualityIncreaseMs;
    public final int maxDurationForQualityDecreaseMs;
    public final int minDurationToRetainAfterDiscardMs;
    public final float bandwidthFraction;

    public b_2(int minDurationForQualityIncreaseMs, int maxDurationForQualityDecreaseMs, int minDurationToRetainAfterDiscardMs, float bandwidthFraction) {
        this.minDurationForQualityIncreaseMs = minDurationForQualityIncreaseMs;
        this.maxDurationForQualityDecreaseMs = maxDurationForQualityDecreaseMs;
        this.minDurationToRetainAfterDiscardMs = minDurationToRetainAfterDiscardMs;
        this.bandwidthFraction = bandwidthFraction;
    }

    /**
     * Always builds an adaptive selection, even over a single track, where Media3's factory gives
     * a fixed selection.
     */
    public c_2 a(S.k0_2 group, int[] tracks, r0.f_2 bandwidthMeter, ImmutableList adaptationCheckpoints) {
        return new AdaptiveTrackSelection(group, tracks, bandwidthMeter, minDurationForQualityIncreaseMs, maxDurationForQualityDecreaseMs, minDurationToRetainAfterDiscardMs, bandwidthFraction, adaptationCheckpoints, d_2.g);
    }
}
