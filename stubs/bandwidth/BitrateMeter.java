// Stand-in for Media3's DefaultBandwidthMeter (r0.i_2): an initial bitrate per network type, and
// an estimate from network transfers (the median of bits per second, weighted by the square root
// of each sample's bytes, once 2 s or 512 KB were measured). DispatchTask kind 8 applies network
// type changes.
package bandwidth;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class BitrateMeter implements r0.f_2, X.TransferListener {
    public final Context context;
    public final Map<Integer, Long> initialBitrates;
    public final boolean resetOnNetworkChange = true;
    public final q2.E1_2 eventDispatcher = new q2.E1_2(1);
    public final PercentileWindow percentileWindow = new PercentileWindow(2000);
    // Held here because the observer keeps only a weak reference.
    public final NetworkTypeListener networkTypeListener;
    public int networkType;
    public String region;
    public long bitrateEstimate;
    public long lastReportedBitrate;
    public int activeTransfers;
    public long sampleStartMs;
    public long sampleBytes;
    public long totalBytes;
    public long totalElapsedMs;

    public BitrateMeter(Context context, Map<Integer, Long> initialBitrates) {
        this.context = context;
        this.initialBitrates = new HashMap<>(initialBitrates);
        this.bitrateEstimate = initialBitrateFor(0);
        this.networkTypeListener = new NetworkTypeListener(0, this);
        if (context != null) {
            V.w.a(context).register(networkTypeListener);
        }
    }

    public long initialBitrateFor(int networkType) {
        return initialBitrate(initialBitrates, networkType);
    }

    // The value for the type; an absent or unset (C.TIME_UNSET) one falls back to the unknown
    // type's (0), else 1 Mb/s. Media3's per-country tables are not reproduced.
    public static long initialBitrate(Map<Integer, Long> initialBitrates, int networkType) {
        Long value = initialBitrates.get(networkType);
        if (value == null || value == -9223372036854775807L) {
            value = initialBitrates.get(0);
        }
        return value == null || value == -9223372036854775807L ? 1000000L : value;
    }

    @Override
    public synchronized long g() {
        return bitrateEstimate;
    }

    @Override
    public X.TransferListener getTransferListener() {
        return this;
    }

    @Override
    public void addEventListener(Handler eventHandler, r0.BandwidthListener eventListener) {
        eventDispatcher.addListener(eventHandler, eventListener);
    }

    @Override
    public void a(r0.BandwidthListener eventListener) {
        eventDispatcher.removeListener(eventListener);
    }

    @Override
    public void onTransferInitializing(X.h_2 source, X.o_2 dataSpec, boolean isNetwork) {
    }

    @Override
    public synchronized void onTransferStart(X.h_2 source, X.o_2 dataSpec, boolean isNetwork) {
        if (!isNetwork) {
            return;
        }
        if (activeTransfers == 0) {
            sampleStartMs = SystemClock.elapsedRealtime();
        }
        activeTransfers++;
    }

    @Override
    public synchronized void onBytesTransferred(X.h_2 source, X.o_2 dataSpec, boolean isNetwork, int bytesTransferred) {
        if (isNetwork) {
            sampleBytes += bytesTransferred;
        }
    }

    @Override
    public synchronized void onTransferEnd(X.h_2 source, X.o_2 dataSpec, boolean isNetwork) {
        if (!isNetwork || activeTransfers == 0) {
            return;
        }
        long nowMs = SystemClock.elapsedRealtime();
        int sampleElapsedMs = (int) (nowMs - sampleStartMs);
        totalElapsedMs += sampleElapsedMs;
        totalBytes += sampleBytes;
        if (sampleElapsedMs > 0) {
            float bitsPerSecond = (sampleBytes * 8000.0f) / sampleElapsedMs;
            percentileWindow.addSample((int) Math.sqrt(sampleBytes), bitsPerSecond);
            if (totalElapsedMs >= 2000 || totalBytes >= 524288) {
                bitrateEstimate = (long) percentileWindow.getPercentile(0.5f);
            }
            lastReportedBitrate = bitrateEstimate;
            eventDispatcher.d(sampleBytes, sampleElapsedMs, bitrateEstimate);
            sampleStartMs = nowMs;
            sampleBytes = 0;
        }
        activeTransfers--;
    }
}
