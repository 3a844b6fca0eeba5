// Stand-in for Media3's BandwidthMeter.EventListener: told of each bandwidth sample.
package r0;

public interface BandwidthListener {
    void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate);
}
