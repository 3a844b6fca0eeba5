// Stand-in for Media3's video frame release handler: listener is told of each frame.
package video;

public class VideoFrameHandler {
    public Listener listener;

    /** Told of each frame. */
    public interface Listener {
        void notifyFrame();
    }
}
