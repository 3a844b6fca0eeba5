// Stand-in for Media3's BandwidthMeter: g() is the bitrate estimate in bits per second.
package r0;

import android.os.Handler;

public interface BandwidthMeter {
    long g();

    X.TransferListener getTransferListener();

    void addEventListener(Handler eventHandler, BandwidthListener eventListener);

    // Removes the listener (Media3's removeEventListener).
    void a(BandwidthListener eventListener);
}
