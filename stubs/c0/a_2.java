// Stand-in for Media3's AnalyticsListener.EventTime: a the elapsed realtime in ms.
package c0;

public final class a_2 {
    public final long a;

    public a_2(long realtimeMs) {
        this.a = realtimeMs;
    }
}
