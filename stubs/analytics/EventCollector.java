// Stand-in for Media3's DefaultAnalyticsCollector: the analytics listeners (f, also named
// listeners), h its handler; it hears the bandwidth meter and passes estimates on.
package analytics;

import android.os.SystemClock;

import media.ListenerGroup;

public final class EventCollector implements r0.BandwidthListener {
    public final ListenerGroup f = new ListenerGroup();
    public final ListenerGroup listeners = f;
    public final V.J h;

    public EventCollector(V.J handler) {
        this.h = handler;
    }

    public c0.a_2 eventTime() {
        return new c0.a_2(SystemClock.elapsedRealtime());
    }

    public void sendEvent(c0.a_2 eventTime, int eventId, ListenerGroup.Event event) {
        f.e(eventId, event);
    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        c0.a_2 time = eventTime();
        f.e(1006, l -> ((c0.b_2) l).i(time, elapsedMs, bytesTransferred, bitrateEstimate));
    }
}
