// Stand-in for Media3's frame counter: frames still pending.
package video;

public class FrameCounter {
    public int pendingFrames;
}
