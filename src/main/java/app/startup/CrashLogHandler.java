/*
 * Uncaught-exception handler that writes a short text report of the crash to one file, replacing
 * its contents, and then hands the same thread and throwable to the handler it wraps, if that
 * handler is not null. The report is written before the delegate runs.
 */
package app.startup;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class CrashLogHandler implements Thread.UncaughtExceptionHandler {
    public final File logFile;
    public final Thread.UncaughtExceptionHandler delegate;

    public CrashLogHandler(File file, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.logFile = file;
        this.delegate = uncaughtExceptionHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        // The report holds the thread name, then at most 3 throwables of the cause chain with at
        // most 15 frames each. The whole text is cut to 6000 characters.
        File file = this.logFile;
        // Writing the report is best effort; any failure is ignored.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(thread.getName());
            sb.append(": ");
            Throwable cause = th;
            int depth = 0;
            // With a chain A caused by B caused by C caused by D, only A, B and C are written; D
            // is dropped.
            while (cause != null && depth < 3) {
                if (depth > 0) {
                    sb.append("Caused by: ");
                }
                sb.append(cause.getClass().getName());
                sb.append(": ");
                // A null message is appended as the text null.
                sb.append(cause.getMessage());
                sb.append('\n');
                StackTraceElement[] stackTrace = cause.getStackTrace();
                Iterable frames = ArraysKt.toList(stackTrace);
                // A trace of 40 frames gives 15 lines; one of 3 frames gives all 3.
                int frameLimit = Math.min(15, stackTrace.length);
                int written = 0;
                for (Object obj : frames) {
                    if (written >= frameLimit) {
                        break;
                    }
                    written++;
                    sb.append("  at ");
                    sb.append((StackTraceElement) obj);
                    sb.append('\n');
                }
                cause = cause.getCause();
                depth++;
            }
            String report = StringsKt.take(sb.toString(), 6000);
            Charset charset = Charsets.UTF_8;
            // Opening the stream without append mode replaces any earlier report.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(report.getBytes(charset));
            } catch (Throwable t) {
                // The stream is closed with the write error attached, and the error then reaches
                // the outer catch.
                CloseableKt.closeFinally(fileOutputStream, t);
                throw t;
            }
            fileOutputStream.close();
        } catch (Throwable ignored) {
        }
        // Runs even when writing failed, since the outer catch swallows every throwable.
        Thread.UncaughtExceptionHandler handler = delegate;
        if (handler != null) {
            handler.uncaughtException(thread, th);
        }
    }
}
