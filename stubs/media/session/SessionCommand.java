// Stand-in for Media3's SessionCommand: a() writes it out.
package media.session;

import android.os.Bundle;

public abstract class SessionCommand {
    public abstract Bundle a();
}
