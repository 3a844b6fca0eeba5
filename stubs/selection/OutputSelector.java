// Stand-in for Media3's audio output selector as the code reads it: settings, state, engine.
package selection;

public class OutputSelector {
    public Settings settings;
    public app.player.PlaybackController state;
    public player.PlaybackEngine engine;

    /** featureEnabled switches the selection on. */
    public static class Settings {
        public boolean featureEnabled;
    }
}
