// Stand-in for Media3's Player.Listener: the callbacks the engine stand-in makes.
package media;

public interface PlayerEventListener {
    void onTracksChanged(TrackSet tracks);

    void onSkipSilenceEnabledChanged(boolean enabled);

    void onVideoSizeChanged(VideoDimensions videoSize);

    void onPlayWhenReadyChanged(int reason, boolean playWhenReady);

    void onPlayerError(PlaybackError error);

    void onPlaybackStateChanged(int state);
}
