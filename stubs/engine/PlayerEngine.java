// Stand-in for Media3's ExoPlayer under the plugin's name; b0.C_2 (the engine stand-in) is it.
package engine;

public interface PlayerEngine extends androidx.media3.common.Player {
    void prepare();

    void play();

    void pause();

    void setVolume(float volume);

    void seekToDefaultPosition();

    void seekToLiveEdge();

    boolean getPlayWhenReady();

    int getPlaybackState();
}
