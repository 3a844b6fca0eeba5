// Stand-in for Chromium's TaskRunnerImpl, plain: trace name y, lock C, pending tasks E.
package org.chromium.base.task;

import java.util.ArrayDeque;

public final class TaskRunnerImpl {
    public String y;
    public final Object C = new Object();
    public ArrayDeque E = new ArrayDeque();
}
