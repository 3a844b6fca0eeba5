// Stand-in for a session manager's handle: its session, release callback and manager.
package sessions;

import java.util.ArrayList;
import java.util.List;

public class SessionHandle {
    public boolean released;
    public ReleaseCallback callback;
    public Object session;
    public Manager manager;

    /** The manager's list of live handles. */
    public static class Manager {
        public final List<SessionHandle> handles = new ArrayList<>();
    }
}
