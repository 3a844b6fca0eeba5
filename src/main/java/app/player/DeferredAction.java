/*
 * Runs a deferred step chosen by kind, with flag as its boolean input: 0 feeds flag to a
 * ConsumerFunction, 1 stores it on a player, and 2, the kind set by the s0.e_2 constructor, acts
 * on a session reached through that target.
 */
package app.player;

import com.google.common.base.Preconditions;

import java.io.IOException;

public final class DeferredAction implements Runnable {
    public final Object target;
    public final boolean flag;
    public final int kind;

    public DeferredAction(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    public DeferredAction(s0.e_2 target, IOException exception, boolean flag) {
        this.kind = 2;
        this.target = target;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean booleanValue = this.flag;
        Object target = this.target;

        switch (kind) {
            case 0:
                ((ConsumerFunction) target).invoke(Boolean.valueOf(booleanValue));
                break;
            case 1:
                d0.q_2 owner = (d0.q_2) target;
                String ignored = V.O_2.a;
                b0.C_2 player = owner.b.a;
                // Only a change is stored and announced through J_2.e with code 23, so repeating
                // the current value sends nothing.
                if (player.x0 != booleanValue) {
                    player.x0 = booleanValue;
                    b0.u_2 event = new b0.u_2(1, booleanValue);
                    player.J_2.e(23, event);
                }
                break;
            default:
                T3.a_2 holder = (T3.a_2) ((s0.f_2) ((s0.e_2) target).x).g;
                h0.k_2 session = (h0.k_2) holder.y;
                // Throws IllegalStateException unless session.k is set. f runs only when flag is
                // true and m is still null.
                Preconditions.checkState(session.k);
                if (booleanValue && session.m == null) session.f();
                break;
        }
    }
}
