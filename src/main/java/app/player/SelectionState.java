package app.player;

/** Mutable selection state shared across threads. */
public final class SelectionState {
    public volatile QualityLimit qualityLimit;
    public volatile int lockedTrack;
    public volatile Long lastChangeMs;
    public volatile int revision;
}
