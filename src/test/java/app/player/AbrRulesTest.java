/*
 * Drives the adaptive video selection through the same track selector the player session uses,
 * with a fake meter whose g() returns the estimate field, so each test sets the throughput by
 * assigning that field and reads the choice back through update. The one SelectionState instance
 * is shared by every selection a test builds, so quality limits, caps and remembered values
 * written to it carry over between selections. Time-based rules are tested by advancing
 * Robolectric's shadow clock. The estimator test fills the sample deque directly and checks the
 * window, the outlier fences and the open-transfer rule with worked rates.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.SystemClock;

import config.ConfigParser;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import o0.MediaChunk;
import o0.MediaChunkIterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** The ABR rules of ThroughputTrackSelection and the estimator's rules. */
@RunWith(RobolectricTestRunner.class)
public class AbrRulesTest {
    /**
     * The first arguments, 3,000,000, 1,500,000 and 500,000, are the rates the worked examples
     * below use; the assertions read these formats back as 1080, 720 and 360 through the field x.
     */
    private static final S.t_2 HD = new S.t_2(3_000_000, 1920, 1080, null, null);
    private static final S.t_2 SD = new S.t_2(1_500_000, 1280, 720, null, null);
    private static final S.t_2 LD = new S.t_2(500_000, 640, 360, null, null);

    /**
     * The value the fake meter reports from g(); tests assign it before each update they check.
     */
    private long estimate;
    private final r0.f_2 meter = new r0.f_2() {
        @Override public long g() { return estimate; }
        @Override public X.TransferListener getTransferListener() { return null; }
        @Override public void addEventListener(Handler handler, r0.BandwidthListener listener) {}
        @Override public void a(r0.BandwidthListener listener) {}
    };
    private final SelectionState state = new SelectionState();

    /** The video selection as PlayerSession's track selector builds it (formats given unsorted). */
    private ThroughputTrackSelection select(Map<String, Object> config) {
        // Only the first call seeds an unlimited quality limit and an Integer.MAX_VALUE cap; later
        // calls keep whatever a test has written into state.
        if (state.qualityLimit == null) {
            state.qualityLimit = new QualityLimit(null, null, false);
            state.lockedTrack = Integer.MAX_VALUE;
        }
        q0.p_2 selector = new q0.p_2(RuntimeEnvironment.getApplication(),
                new AdaptiveTrackSelectionFactory(ConfigParser.parse(config), state));
        // The formats go in as SD, LD, HD, but the exclusions below expect index 2 to be the 360
        // track, so the indices follow the selection's own order and not this array's.
        return (ThroughputTrackSelection) selector.selectVideo(new S.k0_2(2, new S.Format[] {SD, LD, HD}), meter);
    }

    private static int update(ThroughputTrackSelection selection, long bufferedMs) {
        // Buffered milliseconds are passed as microseconds, with no queued chunks; the result is
        // the selected format's x, compared with 360, 720 or 1080.
        selection.updateSelectedTrack(0, bufferedMs * 1000, -9223372036854775807L, List.of(), new MediaChunkIterator[0]);
        return selection.getSelectedFormat().x;
    }

    @Test
    public void forcedTrackIsTheLowestUsableOrChosenByHeight() {
        ThroughputTrackSelection selection = select(Map.of());
        estimate = 100_000_000;
        state.qualityLimit = new QualityLimit(null, null, true);
        assertEquals(360, update(selection, 0));
        // Excluding index 2 removes the 360 track for 60 s, so the forced lowest track becomes the
        // 720 one.
        selection.excludeTrack(2, 60_000);
        assertEquals("lowest usable", 720, selection.getSelectedFormat().x);
        selection = select(Map.of());
        // Each pair is a lock height and the expected pick: 720 matches exactly, 900 falls to the
        // 720 track below it, and 200 has nothing below it and gets 360, the lowest.
        int[][] lockToHeight = {{720, 720}, {900, 720}, {200, 360}};
        for (int[] pair : lockToHeight) {
            state.qualityLimit = new QualityLimit(pair[0], null, false);
            assertEquals("lockHeight " + pair[0], pair[1], selection.getSelectedFormat().x);
            // Every lock is expected to report selection reason 2.
            assertEquals(2, selection.getSelectionReason());
        }
        // None: no lock, or the locked track is excluded; the adaptive choice stands.
        selection.excludeTrack(2, 60_000);
        assertNull(selection.selectCheckpointIndex());
        state.qualityLimit = new QualityLimit(null, null, false);
        assertNull(selection.selectCheckpointIndex());
        // With no lock and a 100 Mb/s estimate, the adaptive pick is the top track.
        assertEquals(1080, update(selection, 0));
    }

    @Test
    public void capHalfStartEstimateAndDownSwitchLock() {
        estimate = 5_000_000;
        // After a down switch the lock keeps the lower track for 5,000 ms, measured on the shadow
        // clock.
        ThroughputTrackSelection selection = select(Map.of("bandwidthFraction", 0.7, "abrDownswitchLockMs", 5_000));
        assertEquals("half of 5 Mb/s before the first update", 720, update(selection, 0));
        assertEquals("0.7 of 5 Mb/s after it", 1080, update(selection, 0));
        // 0.7 × 2.5 Mb/s = 1.75 Mb/s fits only the 1.5 Mb/s track; this down switch starts the
        // lock.
        estimate = 2_500_000;
        assertEquals(720, update(selection, 0));
        estimate = 100_000_000;
        assertEquals("locked after the drop", 720, update(selection, 0));
        // 5,001 ms is just past the 5,000 ms lock, so the 100 Mb/s estimate wins again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(5_001));
        assertEquals(1080, update(selection, 0));

        // A cap of 2,000,000 leaves 1,500,000 as the highest allowed rate, whatever the estimate.
        state.lockedTrack = 2_000_000;
        assertEquals("the cap", 720, update(selection, 0));
        state.lockedTrack = Integer.MAX_VALUE;
        // The assertion takes lastChangeMs as the remembered start estimate: half of 1,200,000 is
        // 600,000, which only the 500,000 track fits.
        state.lastChangeMs = 1_200_000L;
        assertEquals("half the remembered start estimate", 360, update(select(Map.of()), 0));
    }

    @Test
    public void bufferDiscountIsHalfWayAtTheSigmoidMidpoint() {
        estimate = 4_020_000;
        ThroughputTrackSelection selection = select(Map.of("abrBufferRules", true, "abrBufferDiscount",
                Map.of("start", 0.4, "end", 0.1, "centerMs", 10_000, "scaleMs", 8_000, "gamma", 1.0)));
        // A first update moves past the halved start estimate, so the buffer discount alone sets
        // the next choice.
        update(selection, 0);
        // 1 - (0.1 + (0.4 - 0.1) / 2) = 0.75: 3 Mb/s needs 4 Mb/s.
        assertEquals(1080, update(selection, 10_000));
        // 0.75 × 3.98 Mb/s = 2.985 Mb/s falls just short of 3 Mb/s, whereas 4.02 Mb/s gave 3.015
        // Mb/s.
        estimate = 3_980_000;
        assertEquals(720, update(selection, 10_000));
    }

    @Test
    public void chunkIsAbandonedOnlyWhenItCannotFinishInTime() {
        estimate = 3_000_000;
        ThroughputTrackSelection selection = select(Map.of("abrAbandonSegments", true, "abrBufferCriticalMs", 10_000));
        // A 4 s HD chunk from 10 s to 14 s; with playback at 0 the buffer reaches 10 s, which the
        // test expects not to count as below the 10,000 ms critical level.
        MediaChunk chunk = new MediaChunk(HD, 10_000_000, 14_000_000);
        assertFalse("10 s buffered is not critical", selection.shouldCancelChunkLoad(0, chunk, List.of(chunk)));
        // 12 Mbit left at 3 Mb/s needs 4 s, with 2 s buffered; the lowest track needs 0.67 s.
        assertTrue(selection.shouldCancelChunkLoad(8_000_000, chunk, List.of(chunk)));
        assertFalse("once per chunk start", selection.shouldCancelChunkLoad(8_000_000, chunk, List.of(chunk)));
        estimate = 100_000_000;
        // The first update after the abandonment is not checked; the second shows that the hold
        // still applies at 100 Mb/s.
        update(selection, 0);
        assertEquals("held under the abandoned bitrate", 720, update(selection, 0));

        MediaChunk nearlyLoaded = new MediaChunk(HD, 20_000_000, 24_000_000);
        // F.y is set on this chunk, and with the same 2 s of buffer as before the test expects it
        // to keep loading.
        nearlyLoaded.F.y = 1_400_000;
        estimate = 3_000_000;
        assertFalse(selection.shouldCancelChunkLoad(18_000_000, nearlyLoaded, List.of(nearlyLoaded)));
        // A chunk of the lowest track is expected to keep loading even with only 0.1 s buffered.
        MediaChunk lowest = new MediaChunk(LD, 30_000_000, 34_000_000);
        assertFalse(selection.shouldCancelChunkLoad(29_900_000, lowest, List.of(lowest)));
    }

    @Test
    public void estimatorWindowOutlierFilterAndOpenTransfer() {
        // With a first argument of 5, outliers among the five samples below are filtered, while 6
        // on the same samples is not; the first assertion relies on a 10,000 ms window.
        BandwidthEstimator estimator = new BandwidthEstimator(5, 500, 10_000, 65_536);
        // Each sample is a time in ms, a byte count and a duration in ms: 250,000 bytes in 1,000
        // ms is 2 Mb/s.
        estimator.samples.addLast(new BandwidthSample(0, 1_000_000, 1_000));
        estimator.samples.addLast(new BandwidthSample(2_000, 250_000, 1_000));
        estimator.samples.addLast(new BandwidthSample(12_000, 250_000, 1_000));
        assertEquals("the 12 s old sample left the window", 2_000_000, estimator.computeBitrate(12_000));
        assertEquals(2, estimator.samples.size());

        // Adds one 5,000,000-byte second (40 Mb/s) and two more 2 Mb/s seconds.
        for (int i = 0; i < 3; i++) {
            estimator.samples.addLast(new BandwidthSample(12_000, i == 0 ? 5_000_000 : 250_000, 1_000));
        }
        assertEquals("40 Mb/s is outside the fences", 2_000_000, estimator.computeBitrate(12_000));
        BandwidthEstimator unfiltered = new BandwidthEstimator(6, 500, 10_000, 65_536);
        for (Object sample : estimator.samples) {
            unfiltered.samples.addLast(sample);
        }
        // All five samples with no filter: (4 × 2 + 40) / 5 = 9.6 Mb/s.
        assertEquals(9_600_000, unfiltered.computeBitrate(12_000));

        // An open transfer counts once it ran max(1 s, 2 x 500 ms), and only to lower the estimate.
        estimator.samples.clear();
        estimator.samples.addLast(new BandwidthSample(SystemClock.elapsedRealtime(), 250_000, 1_000));
        // Marks a transfer open since now, with 60,000 bytes so far.
        estimator.state = 1;
        estimator.stateSince = SystemClock.elapsedRealtime();
        estimator.accumulatedBytes = 60_000;
        ShadowSystemClock.advanceBy(Duration.ofMillis(900));
        // 900 ms is under the 1 s minimum, so only the 2 Mb/s sample counts.
        assertEquals(2_000_000, estimator.getEstimate());
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        // At 1,500 ms the transfer gives 60,000 × 8 / 1.5 s = 320,000 b/s, lower than 2 Mb/s, so
        // it replaces the estimate.
        assertEquals(320_000, estimator.getEstimate());
        estimator.accumulatedBytes = 6_000_000;
        // 6,000,000 bytes over 1.5 s is 32 Mb/s, above the sample, so it is ignored.
        assertEquals(2_000_000, estimator.getEstimate());
    }
}
