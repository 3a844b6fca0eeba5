// Stand-in for Media3's AudioAttributes (content type, flags, usage, capture policy,
// spatialization); the engine stand-in plays no audio, so nothing is read from it.
package S;

public final class d_2 {
    public d_2(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior, boolean a, boolean b) {
    }
}
