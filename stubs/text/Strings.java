// Stand-in for Kotlin's case-insensitive String equals under a second name (see x4.n_2).
package text;

public class Strings extends x4.n_2 {
    public static boolean equalsIgnoreCase(String first, String second) {
        return H(first, second);
    }
}
