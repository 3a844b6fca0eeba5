// Stand-in for Chromium's TraceEvent, plain: tracing is off, so a() gives null.
package org.chromium.base;

public final class TraceEvent implements AutoCloseable {
    public static TraceEvent a(String name) {
        return null;
    }

    @Override
    public void close() {
    }
}
