/*
 * Static helpers around the startup_guard preferences and ApplicationExitInfo records.
 * resetStartupGuard zeroes the running_since and streak entries, and extractExitTrace reads an
 * exit record's trace stream and reduces it to a JSON array of short lines, or null when there is
 * no trace to read.
 */
package app.startup;

import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.coroutines.Coroutines;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.json.JSONArray;

import app.sequences.SequenceIterator;

public abstract class ExitInfoUtils {
    public static boolean exitReported;
    public static boolean loggedOnce;
    public static final Set ignoredReasons = SetsKt.setOf(new Integer[]{4, 5, 6, 3, 7, 9});
    /**
     * containsMatchIn looks for the pattern anywhere in a line, so one matching fragment keeps the
     * whole line.
     */
    public static final Regex nativeLibPattern = new Regex("\\.so|SIG[A-Z]+|abort|Abort|impeller|flutter|Vk|vk_|vulkan|egl|EGL|gles|GLES|mali|Mali|cronet|skia|Sk[A-Z]");

    public static void resetStartupGuard(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("startup_guard", 0);
        // When running_since is already 0 nothing is written, so streak keeps its stored value.
        if (sharedPreferences.getLong("running_since", 0L) == 0) {
            return;
        }
        sharedPreferences.edit().putLong("running_since", 0L).putInt("streak", 0).apply();
    }

    public static JSONArray extractExitTrace(ApplicationExitInfo applicationExitInfo) throws IOException {
        // getTraceInputStream needs API level 30, so older devices get null.
        if (Build.VERSION.SDK_INT < 30) {
            return null;
        }
        InputStream traceInputStream = null;
        // Any exception while opening the stream is treated like a missing trace.
        try {
            traceInputStream = applicationExitInfo.getTraceInputStream();
        } catch (Exception unused) {
        }
        if (traceInputStream == null) {
            return null;
        }
        byte[] byteArray;
        // Reads at most about 512 KiB of the trace.
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            // The size is checked before each read, so the total can pass 524288 by up to one
            // buffer: at 524287 bytes a full 16384-byte read ends at 540671.
            while (byteArrayOutputStream.size() < 524288) {
                int read = traceInputStream.read(buffer);
                if (read < 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArray = byteArrayOutputStream.toByteArray();
        } catch (Throwable t) {
            // The stream is closed with the failure attached, then the failure goes to the caller.
            CloseableKt.closeFinally(traceInputStream, t);
            throw t;
        }
        traceInputStream.close();
        JSONArray lines = new JSONArray();
        // Reason 6 keeps the trace from the "main" thread on; other reasons keep up to 40 distinct matching lines.
        if (applicationExitInfo.getReason() != 6) {
            HashSet seen = new HashSet();
            TraceLineGenerator generator = new TraceLineGenerator(byteArray, null);
            SequenceIterator sequenceIterator = new SequenceIterator();
            sequenceIterator.nextStep = Coroutines.createCoroutine(sequenceIterator, sequenceIterator, generator);
            while (sequenceIterator.hasNext()) {
                String line = (String) sequenceIterator.next();
                // The cap is checked when the next line arrives, so a trace with more matches
                // returns exactly 40 entries. A repeated line counts once, and each line is cut to
                // 160 characters.
                if (lines.length() >= 40) {
                    return lines;
                }
                // Duplicates are judged on the full line before it is cut, so two lines differing
                // only after 160 characters both appear and look alike.
                if (nativeLibPattern.containsMatchIn(line) && seen.add(line)) {
                    lines.put(StringsKt.take(line, 160));
                }
            }
        } else {
            String trace = new String(byteArray, Charsets.UTF_8);
            // The search is case-sensitive and includes the quotes.
            int mainIndex = StringsKt.indexOf(trace, "\"main\"", 0, false);
            if (mainIndex < 0) {
                return null;
            }
            String fromMain = trace.substring(mainIndex);
            // Unlike the other branch, this keeps every line from the main thread's header to the
            // end, with no count limit.
            for (Iterator it = StringsKt.lineSequence(fromMain).iterator(); it.hasNext();) {
                lines.put(StringsKt.take((String) it.next(), 160));
            }
        }
        return lines;
    }
}
