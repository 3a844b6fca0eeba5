// Stand-in for Media3's analytics event lambdas (kind picks the callback: player released, ...);
// the app's analytics listener has none of those callbacks, so invoking does nothing.
package analytics;

public final class CollectorAction implements media.ListenerGroup.Event {
    public CollectorAction(int kind) {
    }

    @Override
    public void invoke(Object listener) {
    }
}
