// Stand-in for the network type listener a bandwidth meter registers with V.w (Media3's
// NetworkTypeObserver.Listener): kind 0 targets a BitrateMeter, other kinds an AdaptiveBitrateMeter.
// DispatchTask kind 8 applies the change.
package bandwidth;

public final class NetworkTypeListener {
    public final int kind;
    public final Object target;

    public NetworkTypeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
