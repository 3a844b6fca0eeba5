// Stand-in for Media3's BandwidthMeter.EventListener.EventDispatcher: d(...) posts a bandwidth
// sample to every listener on its handler.
package q2;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

import r0.BandwidthListener;

public final class E1_2 {
    public final CopyOnWriteArrayList<Object[]> listeners = new CopyOnWriteArrayList<>();

    // The int is the merged class's kind; only the dispatcher kind is used.
    public E1_2(int kind) {
    }

    public void addListener(Handler handler, BandwidthListener listener) {
        listeners.add(new Object[] {handler, listener});
    }

    public void removeListener(BandwidthListener listener) {
        listeners.removeIf(entry -> entry[1] == listener);
    }

    public void d(long bytesTransferred, int elapsedMs, long bitrateEstimate) {
        for (Object[] entry : listeners) {
            BandwidthListener listener = (BandwidthListener) entry[1];
            ((Handler) entry[0]).post(() -> listener.onBandwidthSample(elapsedMs, bytesTransferred, bitrateEstimate));
        }
    }
}
