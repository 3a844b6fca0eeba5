/*
 * Turns transfer progress into bitrate estimates in bits per second. recordSample closes the open
 * interval into a BandwidthSample once it is big or long enough, keeps the latest 100 samples, and
 * passes the bytes, duration and windowed estimate to listener.d. getEstimate combines the
 * windowed result from computeBitrate with the interval still open. A positive state means the
 * time since stateSince still counts toward that open interval.
 */
package app.player;

import android.os.SystemClock;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;

import q2.E1_2;

// Rolling-window bandwidth estimator with outlier filtering.
public final class BandwidthEstimator {

    public final long minDurationMs,
            windowMs,
            minBytes;
    
    public final int minSamples;
    
    public long accumulatedMs = 0,
            accumulatedBytes = 0,
            stateSince = 0;
    
    public int state = 0;
    
    public final ArrayDeque samples = new ArrayDeque();

    public final E1_2 listener = new E1_2(1);

    public BandwidthEstimator(int minSamples, long minWallMs, long windowMs, long minBytes) {
        minDurationMs = minWallMs;
        this.windowMs = windowMs;
        this.minBytes = minBytes;
        this.minSamples = minSamples;
    }

    // Maximum samples retained in the rolling window.
    private static final int MAX_SAMPLES = 100;

    public final long computeBitrate(long nowMs) {
        ArrayDeque all = samples;
        // Drop samples older than the window, always keeping the newest one.
        while (all.size() > 1) {
            if (all.isEmpty()) {
                throw new NoSuchElementException("ArrayDeque is empty.");
            }
            if (nowMs - ((BandwidthSample) all.first()).timestampMs <= windowMs) {
                break;
            }
            all.removeFirst();
        }

        AbstractList<BandwidthSample> filtered = all;
        if(filtered.isEmpty()) {
            return Long.MIN_VALUE; // no estimation data
        }

        // Below minSamples every windowed sample counts. From minSamples on, bitrates outside the
        // 1.5 × IQR fences around the quartiles are dropped, e.g. quartiles of 4 and 6 Mbps give
        // fences of 1 and 9 Mbps.
        if(all.size() >= minSamples) {
            List<Double> allBitrates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filtered, 10));
            
            for(BandwidthSample sample : filtered) {
                allBitrates.add(sample.bitrate);
            }

            List<Double> sorted = CollectionsKt.sorted(allBitrates);
            double q1 = percentile(sorted, 0.25);
            double q3 = percentile(sorted, 0.75);
            double iqr = q3 - q1;
            double lowerBound = q1 - 1.5 * iqr;
            
            double upperBound = q3 + 1.5 * iqr;
            
            ArrayList<BandwidthSample> noOutliers = new ArrayList<>();
            for(BandwidthSample sample : filtered) {
                if(sample.bitrate >= lowerBound && sample.bitrate <= upperBound) noOutliers.add(sample);
            }
            filtered = noOutliers;
        }

        long totalBytes = 0;
        for(BandwidthSample sample : filtered) {
            totalBytes += sample.bytes;
        }

        long totalDuration = 0;
        for(BandwidthSample sample : filtered) {
            totalDuration += sample.durationMs;
        }
        
        // Bytes and milliseconds are pooled rather than averaging per-sample rates, so long
        // samples weigh more: 500,000 bytes over 2,000 ms gives 500000 × 8000 / 2000 = 2,000,000
        // bps.
        return (totalDuration > 0) ? (totalBytes * 8000) / totalDuration : Long.MIN_VALUE;
    }

    /**
     * Interpolates linearly between neighbouring ranks, and sorted must not be empty. With five
     * values and pct 0.25 the index is 1.0, giving sorted[1]; with six values and pct 0.75 it is
     * 3.75, giving sorted[3] + 0.75 × (sorted[4] − sorted[3]).
     */
    public static double percentile(List<Double> sorted, double pct) {
        double index = pct * (sorted.size() - 1);
        int lo = (int) index;
        double frac = index - lo;
        double loValue = sorted.get(lo);
        double hiValue = sorted.get(Math.min(lo + 1, sorted.size() - 1));
        return loValue + frac * (hiValue - loValue);
    }

    public final synchronized long getEstimate() {
        long nowMs = SystemClock.elapsedRealtime();
        long estimate = computeBitrate(nowMs);

        // Fold the transfer still in progress into the estimate.
        if(state != 0) {
            long currentDuration = accumulatedMs + (state > 0 ? nowMs - stateSince : 0);
            // The open interval only counts once it spans max(1000, 2 × minDurationMs), e.g. 1,000
            // ms when minDurationMs is 400. From then on it either lowers the windowed estimate or
            // stands in when there is none.
            long minEst = Math.max(1000, 2 * minDurationMs);
            if(currentDuration >= minEst) {
                long partial = accumulatedBytes * 8000 / currentDuration;
                
                if(partial < 1) partial = 1; // at least 1
                
                estimate = (estimate == Long.MIN_VALUE) ? partial : Math.min(estimate, partial);
            }
        }

        return estimate;
    }

    public final void recordSample(long nowMs) {
        long currentDuration = accumulatedMs + (state > 0 ? nowMs - stateSince : 0);
        // An interval qualifies when it meets both minBytes and minDurationMs, or when it has run
        // 2,000 ms and moved any bytes.
        if ((accumulatedBytes >= minBytes && currentDuration >= minDurationMs)
                || (currentDuration >= 2000 && accumulatedBytes > 0)) {
            samples.addLast(new BandwidthSample(nowMs, accumulatedBytes, currentDuration));
            // Trim oldest samples once the rolling window is full.
            while (samples.size() > MAX_SAMPLES) {
                samples.removeFirst();
            }
            long sampleBytes = accumulatedBytes;
            long estimate = computeBitrate(nowMs);
            listener.d(sampleBytes, (int) currentDuration, estimate);
            accumulatedMs = 0;
            accumulatedBytes = 0;
            // Restarting the clock at nowMs keeps the next interval from counting time already in
            // this sample.
            if (state > 0) stateSince = nowMs;
        }
    }
}
