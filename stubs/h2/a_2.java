// Stand-in for small library helpers: D is Kotlin's File.readText (UTF-8), t is Play services'
// Tasks.forResult (a task completed with the value).
package h2;

import java.io.File;
import java.nio.charset.StandardCharsets;

public final class a_2 {
    public static String D(File file) {
        return kotlin.io.FilesKt.readText(file, StandardCharsets.UTF_8);
    }

    public static u2.p_2 t(Object result) {
        return new u2.p_2(result);
    }
}
