// Stand-in for Kotlin's StringsKt as the startup code uses it: truncate is take(n), indexOf is
// indexOf(other) whose last argument is Kotlin's default-arguments mask (start 0, case-sensitive).
package app.text;

public final class StringHelpers {
    public static String truncate(int limit, String text) {
        return kotlin.text.StringsKt.take(text, limit);
    }

    public static int indexOf(String text, String other, int startIndex, int defaultsMask) {
        return text.indexOf(other, startIndex);
    }
}
