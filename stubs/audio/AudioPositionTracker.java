// Stand-in for Media3's audio position tracker: time since the last check and its listener.
package audio;

public class AudioPositionTracker {
    public long elapsedSinceCheckMs;
    public Listener listener;

    /** The tracker's listener: sink is its AudioSinkImpl. */
    public static class Listener {
        public Object sink;
    }
}
