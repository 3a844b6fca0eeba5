/*
 * Passes the invoked value to result.c and returns Unit: kind 0 requires a Boolean and rewraps it,
 * and any other kind requires a Map. A value of another type throws ClassCastException.
 */
package app.player;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsumerFunction implements Function1 {
    public final R3.h_2 result;
    public final int kind;

    public ConsumerFunction(R3.h_2 methodResult, int kind) {
        this.kind = kind;
        this.result = methodResult;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                result.c(Boolean.valueOf(booleanValue));
                return Unit.INSTANCE;
            default:
                Map it = (Map) obj;
                result.c(it);
                return Unit.INSTANCE;
        }
    }
}
