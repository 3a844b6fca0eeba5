// Stand-in for a session manager's release callback.
package sessions;

public interface ReleaseCallback {
    void onReleased(Object session);
}
