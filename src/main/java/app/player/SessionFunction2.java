/*
 * Function1 that applies one of four conversions chosen by kind. Kind 0 formats a pair of numbers
 * as first:second. Kind 1 rewrites the set-valued entries of a preferences object and updates a
 * count entry. Kind 2 logs a DataStore corruption exception and returns a fixed value. Any other
 * kind passes its argument on only when it is a z4.q_2. The constructor taking a j3.j_2 selects
 * kind 1.
 */
package app.player;

import android.util.Log;

import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Single-argument function; kind selects the conversion it applies. */
public final class SessionFunction2 implements Function1 {
    public final int kind;

    public SessionFunction2(int i) {
        this.kind = i;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.kind) {
            default:
                k4.f_2 element = (k4.f_2) obj;
                // Any other input, including null, yields null; a non-null argument that is not a
                // k4.f_2 fails the cast first.
                return element instanceof z4.q_2 ? (z4.q_2) element : null;
            case 1:
                M.b_2 prefs = (M.b_2) obj;
                // With three set entries of which two contain today's string, both become
                // one-element sets of it, the third is removed and the count entry is written as
                // 2; if none is kept, the count entry is removed.
                long normal = 0;
                for (Map.Entry entry : (Set<Map.Entry>) prefs.a().entrySet()) {
                    Object value = entry.getValue();
                    if (value instanceof Set) {
                        M.e_2 key = (M.e_2) entry.getKey();
                        String today = j3.j_2.b(System.currentTimeMillis());
                        // Keep only today's entry in each set; drop sets without it.
                        if (((Set) value).contains(today)) {
                            prefs.e(key, Set.of(today));
                            normal++;
                        } else {
                            prefs.d(key);
                        }
                    }
                }
                M.e_2 countKey = j3.j_2.c;
                if (normal == 0) {
                    prefs.d(countKey);
                } else {
                    prefs.e(countKey, Long.valueOf(normal));
                }
                return null;
            case 2:
                I.b_2 ex = (I.b_2) obj;
                Intrinsics.checkNotNullParameter(ex, "");
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex);
                return z3.k_2.b;
            case 0:
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(pair, "<destruct>");
                // longValue truncates, so a pair of 2.9 and 4 formats as 2:4, and a pair of 3 and
                // 17 as 3:17.
                return ((Number) pair.getFirst()).longValue() + ":" + ((Number) pair.getSecond()).longValue();
        }
    }

    public SessionFunction2(j3.j_2 owner) {
        this.kind = 1;
    }
}
