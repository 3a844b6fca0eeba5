package app.startup;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * The lines of an exit trace, in order and read lazily, for {@link ExitInfoUtils#extractExitTrace}.
 * The trace is decoded as UTF-8; the completion argument is not used.
 */
public final class TraceLineGenerator implements Iterable<String> {
    private final byte[] trace;

    public TraceLineGenerator(byte[] trace, Object completion) {
        this.trace = trace;
    }

    @Override
    public Iterator<String> iterator() {
        return new BufferedReader(new InputStreamReader(new ByteArrayInputStream(trace), StandardCharsets.UTF_8)).lines().iterator();
    }
}
