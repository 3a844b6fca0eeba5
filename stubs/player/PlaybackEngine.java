// Stand-in for Media3's internal playback loop as the code reads it: its handler and analytics.
package player;

public class PlaybackEngine {
    public media.LooperHandler handler;
    public analytics.EventCollector analytics;
}
