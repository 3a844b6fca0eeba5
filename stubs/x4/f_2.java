// Stand-in for Kotlin's StringsKt; hands on to kotlin-stdlib.
// Y split(delimiters), a0 substringAfterLast, c0 trim.
package x4;

import java.util.List;
import kotlin.text.StringsKt;

public final class f_2 {
    public static List<String> Y(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static String a0(String text, char delimiter, String missing) {
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }

    public static CharSequence c0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
