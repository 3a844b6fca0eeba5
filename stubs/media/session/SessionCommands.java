// Stand-in for Media3's SessionCommands: the command set a, written under key c.
package media.session;

import java.util.ArrayList;
import java.util.Iterator;

public final class SessionCommands {
    public static final String c = Integer.toString(0, 36);
    public final Commands a = new Commands();

    /** The commands; j_3() iterates them. */
    public static final class Commands extends ArrayList<SessionCommand> {
        public Iterator<SessionCommand> j_3() {
            return iterator();
        }
    }
}
