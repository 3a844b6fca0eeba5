package app.player;

// A completed transfer: bytes moved over an interval, and the resulting bitrate.
public final class BandwidthSample {

    public final long timestampMs,
            bytes,
            durationMs;
    
    public final double bitrate;

    public BandwidthSample(long timestampMs, long bytes, long durationMs) {
        this.timestampMs = timestampMs;
        this.bytes = bytes;
        this.durationMs = durationMs;
        // Bits per second: 125000 bytes over 1000 ms gives 1000000. A zero duration yields
        // infinity or NaN.
        bitrate = (bytes * 8000.0) / durationMs;
    }
}
