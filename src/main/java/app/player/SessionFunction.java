/*
 * Maps an input to a value by kind: 0 looks up the plugin's PlayerSession by Long id, 1 formats
 * entry i of N4.m_2 as its e name and k(i).b(), and 2 stringifies a value. Any other kind logs the
 * I.b_2 and returns a w3.I_2 built from owner.a_3.invoke(null).
 */
package app.player;

import android.util.Log;

import kotlin.jvm.functions.Function1;

public final class SessionFunction implements Function1 {
    public final Object target;
    public final int kind;

    public SessionFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return (PlayerSession) ((EthioPlayerPlugin) target).players.get((Long) obj);
            case 1:
                int intValue = (Integer) obj;
                N4.m_2 descriptor = (N4.m_2) target;
                return descriptor.e[intValue] + ": " + descriptor.k(intValue).b();
            case 2:
                // Printing a placeholder for the target itself avoids recursing into the target's
                // own string form.
                return obj == target ? "(this Collection)" : String.valueOf(obj);
            default:
                I.b_2 exception = (I.b_2) obj;
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception);
                w3.J owner = (w3.J) target;
                return new w3.I_2(owner.a_3.invoke(null), null, null);
        }
    }
}
