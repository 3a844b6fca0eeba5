// Stand-in for Media3's MediaSession.Builder: c the session id, a() builds the session.
package h1;

import android.content.Context;

public final class s {
    public final Context context;
    public final b0.C_2 player;
    public String c = "";

    public s(Context context, b0.C_2 player) {
        this.context = context;
        this.player = player;
    }

    public y_2 a() {
        return new y_2(c, player);
    }
}
