// Stand-in for Media3's AdaptiveTrackSelection: on each update it takes the first (highest) track
// that is not excluded and that canSelectFormat admits against the meter's estimate times the
// bandwidth fraction, else the lowest track that is not excluded.
package q0;

import com.google.common.collect.ImmutableList;

import java.util.List;

import S.Format;
import S.TrackGroup;
import r0.BandwidthMeter;

public class AdaptiveTrackSelection extends c_2 {
    public final BandwidthMeter bandwidthMeter;
    public final float bandwidthFraction;
    public final d_2 clock;
    public int selectedIndex;
    // 1 initial, 3 adaptive (Media3's selection reasons).
    public int reason = 1;

    public AdaptiveTrackSelection(TrackGroup group, int[] tracks, BandwidthMeter bandwidthMeter, long minDurationForQualityIncreaseMs, long maxDurationForQualityDecreaseMs, long minDurationToRetainAfterDiscardMs, float bandwidthFraction, ImmutableList adaptationCheckpoints, d_2 clock) {
        super(group, tracks);
        this.bandwidthMeter = bandwidthMeter;
        this.bandwidthFraction = bandwidthFraction;
        this.clock = clock;
        this.selectedIndex = this.tracks.length - 1;
    }

    @Override
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, o0.MediaChunkIterator[] mediaChunkIterators) {
        long nowMs = clock.a();
        long effectiveBitrate = (long) (bandwidthMeter.g() * bandwidthFraction);
        int chosen = -1;
        for (int i = 0; i < tracks.length; i++) {
            if (!c(i, nowMs)) {
                chosen = i;
                if (canSelectFormat(formats[i], formats[i].k, effectiveBitrate)) {
                    break;
                }
            }
        }
        if (chosen != -1 && chosen != selectedIndex) {
            selectedIndex = chosen;
            reason = 3;
        }
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getSelectionReason() {
        return reason;
    }

    public boolean canSelectFormat(Format format, int trackBitrate, long effectiveBitrate) {
        return trackBitrate <= effectiveBitrate;
    }
}
