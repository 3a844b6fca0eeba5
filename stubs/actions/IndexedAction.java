// Stand-in for a Media3 analytics event lambda (kind 24); the app's analytics listener has no
// callback for it, so invoking does nothing.
package actions;

public final class IndexedAction implements media.ListenerGroup.Event {
    public IndexedAction(int kind) {
    }

    @Override
    public void invoke(Object listener) {
    }
}
