// Stand-in for Kotlin's StringsKt.toLongOrNull; hands on to kotlin-stdlib.
package x4;

public final class m_2 {
    public static Long G(String text) {
        return kotlin.text.StringsKt.toLongOrNull(text);
    }
}
