/*
 * Comparator whose logic is chosen by kind: 0 orders kotlin Pairs by their Long first component
 * with nulls first, 1 orders q1.g_2 objects by several fields, and any other kind, including
 * LONG_ORDER, compares Longs numerically. Arguments are cast unchecked, so mixed element types
 * throw ClassCastException.
 */
package app.player;

import java.util.Comparator;

import kotlin.Pair;

/** Comparator whose ordering is selected by kind. */
public final class RankComparator implements Comparator {
    public static final RankComparator LONG_ORDER;
    public final int kind;

    public RankComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            default:
                // Unboxing makes a null element throw NullPointerException.
                long l1 = (Long) obj;
                long l2 = (Long) obj2;
                return Long.compare(l1, l2);
            case 1:
                q1.g_2 task = (q1.g_2) obj;
                q1.g_2 otherTask = (q1.g_2) obj2;
                int i = 0;
                // An element whose d is null sorts after one whose d is set: this case returns 1,
                // and the mirrored case falls through to -1 at the end.
                if ((task.d == null) != (otherTask.d == null)) {
                    if (task.d == null) {
                        return 1;
                    }
                } else {
                    boolean firstFlag = task.a;
                    // With matching a flags, the larger b sorts first (b 5 against 3 gives 3 - 5 =
                    // -2), then the smaller c; with differing flags, the element whose a is true
                    // sorts first.
                    if (firstFlag == otherTask.a) {
                        i = otherTask.b - task.b;
                        if (i == 0) {
                            int priorityDifference = task.c - otherTask.c;
                            if (priorityDifference == 0) {
                                return 0;
                            } else {
                                return priorityDifference;
                            }
                        }
                        return i;
                    } else if (!firstFlag) {
                        return 1;
                    }
                }
                return -1;
            case 0:
                Pair first = (Pair) obj;
                Pair second = (Pair) obj2;
                Long firstKey = (Long) first.getFirst();
                Long secondKey = (Long) second.getFirst();
                // This == compares references, catching two nulls or one shared Long; distinct
                // Longs of equal value fall through to compareTo, which also returns 0.
                if (firstKey == secondKey) {
                    return 0;
                } else if (firstKey == null) {
                    return -1;
                } else {
                    if (secondKey == null) {
                        return 1;
                    }
                    return ((Comparable) firstKey).compareTo(secondKey);
                }
        }
    }

    static {
        LONG_ORDER = new RankComparator(2);
    }
}
