// Stand-in for Kotlin's StringsKt.equals(a, b, ignoreCase = true); hands on to kotlin-stdlib.
package x4;

public class n_2 {
    public static boolean H(String first, String second) {
        return kotlin.text.StringsKt.equals(first, second, true);
    }
}
