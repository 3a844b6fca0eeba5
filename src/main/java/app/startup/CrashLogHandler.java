package app.startup;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

import kotlin.collections.ArraysKt;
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
        // most 15 frames each. The whole text is passed through truncate with a limit of 6000.
        File file = this.logFile;
        // Writing the report is best effort; any failure is ignored.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(thread.getName());
            sb.append(": ");
            Throwable th2 = th;
            int i2 = 0;
            // The cap of 3 throwables also ends a cause chain that loops back on itself.
            while (th2 != null && i2 < 3) {
                if (i2 > 0) {
                    sb.append("Caused by: ");
                }
                sb.append(th2.getClass().getName());
                sb.append(": ");
                // A null message is appended as the text null.
                sb.append(th2.getMessage());
                sb.append('\n');
                StackTraceElement[] stackTrace = th2.getStackTrace();
                Iterable iterableL = ArraysKt.toList(stackTrace);
                int iMin = Math.min(15, stackTrace.length);
                int i4 = 0;
                for (Object obj : iterableL) {
                    if (i4 >= iMin) {
                        break;
                    }
                    i4++;
                    sb.append("  at ");
                    sb.append((StackTraceElement) obj);
                    sb.append('\n');
                }
                th2 = th2.getCause();
                i2++;
            }
            String report = StringsKt.take(sb.toString(), 6000);
            Charset charset = Charsets.UTF_8;
            // Opening without append replaces the file, so only the latest crash report is kept.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(report.getBytes(charset));
            } catch (Throwable t) {
                android.support.v4.media.session.b_2.a(fileOutputStream, t);
                throw t;
            }
            fileOutputStream.close();
        } catch (Throwable ignored) {
        }
        // The delegate runs even when writing failed, so the previous handler still sees every
        // crash.
        Thread.UncaughtExceptionHandler handler = delegate;
        if (handler != null) {
            handler.uncaughtException(thread, th);
        }
    }
}
