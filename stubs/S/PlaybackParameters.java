// Stand-in for Media3's PlaybackParameters: a the speed.
package S;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);
    public final float a;

    public PlaybackParameters(float speed) {
        this.a = speed;
    }
}
