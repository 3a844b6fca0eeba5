// Stand-in for Media3's BaseTrackSelection (an ExoTrackSelection over some tracks of one group):
// formats sorted by descending bitrate, tracks in the same order, exclusion per track.
package q0;

import java.util.Arrays;
import java.util.List;

import S.Format;
import S.TrackGroup;

public abstract class c_2 implements r_2 {
    public final int[] tracks;
    public final Format[] formats;
    public final long[] excludeUntilMs;

    public c_2(TrackGroup group, int[] tracks) {
        Integer[] order = new Integer[tracks.length];
        for (int i = 0; i < order.length; i++) {
            order[i] = tracks[i];
        }
        Arrays.sort(order, (a, b) -> Integer.compare(group.formats[b].k, group.formats[a].k));
        this.tracks = new int[order.length];
        this.formats = new Format[order.length];
        for (int i = 0; i < order.length; i++) {
            this.tracks[i] = order[i];
            this.formats[i] = group.formats[order[i]];
        }
        this.excludeUntilMs = new long[order.length];
    }

    public abstract int getSelectedIndex();

    public abstract int getSelectionReason();

    public abstract void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, o0.MediaChunkIterator[] mediaChunkIterators);

    public Format getSelectedFormat() {
        return formats[getSelectedIndex()];
    }

    public boolean shouldCancelChunkLoad(long playbackPositionUs, o0.Chunk loadingChunk, List queue) {
        return false;
    }

    public int evaluateQueueSize(long playbackPositionUs, List queue) {
        return queue.size();
    }

    // Keeps the track out of the selection for the given time (after a failed load).
    public void excludeTrack(int index, long exclusionDurationMs) {
        excludeUntilMs[index] = android.os.SystemClock.elapsedRealtime() + exclusionDurationMs;
    }

    // True while the track at index is excluded at nowMs.
    public boolean c(int index, long nowMs) {
        return excludeUntilMs[index] > nowMs;
    }
}
