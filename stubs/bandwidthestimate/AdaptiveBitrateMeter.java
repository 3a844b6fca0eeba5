// Stand-in for Media3's ExperimentalBandwidthMeter (t0.a_2) with the project's BandwidthEstimator:
// transfers drive the estimator's counters and samples, the estimator reports samples to the
// listeners, and g() is its estimate or, while it has none, the initial bitrate of the network
// type. DispatchTask kind 8 applies network type changes.
package bandwidthestimate;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import app.player.BandwidthEstimator;
import bandwidth.BitrateMeter;
import bandwidth.NetworkTypeListener;

public class AdaptiveBitrateMeter implements r0.f_2, X.TransferListener {
    public final Context context;
    public final Map<Integer, Long> initialBitrates;
    public final boolean resetOnNetworkChange = true;
    public final PercentileEstimate percentileEstimate;
    public final BandwidthEstimator bandwidthEstimator;
    // Held here because the observer keeps only a weak reference.
    public final NetworkTypeListener networkTypeListener;
    public int networkType;
    public String region;
    public long bitrateEstimate;

    public AdaptiveBitrateMeter(Context context, Map<Integer, Long> initialBitrates, PercentileEstimate percentileEstimate, BandwidthEstimator bandwidthEstimator) {
        this.context = context;
        this.initialBitrates = new HashMap<>(initialBitrates);
        this.percentileEstimate = percentileEstimate;
        this.bandwidthEstimator = bandwidthEstimator;
        this.bitrateEstimate = initialBitrateFor(0);
        this.networkTypeListener = new NetworkTypeListener(1, this);
        if (context != null) {
            V.w.a(context).register(networkTypeListener);
        }
    }

    public long initialBitrateFor(int networkType) {
        return BitrateMeter.initialBitrate(initialBitrates, networkType);
    }

    @Override
    public synchronized long g() {
        long estimate = bandwidthEstimator.getEstimate();
        return estimate == Long.MIN_VALUE ? bitrateEstimate : estimate;
    }

    @Override
    public X.TransferListener getTransferListener() {
        return this;
    }

    @Override
    public void addEventListener(Handler eventHandler, r0.BandwidthListener eventListener) {
        bandwidthEstimator.listener.addListener(eventHandler, eventListener);
    }

    @Override
    public void a(r0.BandwidthListener eventListener) {
        bandwidthEstimator.listener.removeListener(eventListener);
    }

    /**
     * The body is empty here, whereas Media3's meter passes this call on to its bandwidth and
     * time-to-first-byte estimators.
     */
    @Override
    public void onTransferInitializing(X.h_2 source, X.o_2 dataSpec, boolean isNetwork) {
    }

    // The estimator's state counts the open transfers; time counts while one is open.
    @Override
    public void onTransferStart(X.h_2 source, X.o_2 dataSpec, boolean isNetwork) {
        if (!isNetwork) {
            return;
        }
        BandwidthEstimator estimator = bandwidthEstimator;
        synchronized (estimator) {
            if (estimator.state <= 0) {
                estimator.stateSince = SystemClock.elapsedRealtime();
            }
            estimator.state++;
        }
    }

    @Override
    public void onBytesTransferred(X.h_2 source, X.o_2 dataSpec, boolean isNetwork, int bytesTransferred) {
        if (!isNetwork) {
            return;
        }
        BandwidthEstimator estimator = bandwidthEstimator;
        synchronized (estimator) {
            estimator.accumulatedBytes += bytesTransferred;
            estimator.recordSample(SystemClock.elapsedRealtime());
        }
    }

    @Override
    public void onTransferEnd(X.h_2 source, X.o_2 dataSpec, boolean isNetwork) {
        if (!isNetwork) {
            return;
        }
        BandwidthEstimator estimator = bandwidthEstimator;
        synchronized (estimator) {
            long nowMs = SystemClock.elapsedRealtime();
            if (estimator.state == 1) {
                estimator.accumulatedMs += nowMs - estimator.stateSince;
            }
            estimator.state--;
            estimator.recordSample(nowMs);
        }
    }
}
