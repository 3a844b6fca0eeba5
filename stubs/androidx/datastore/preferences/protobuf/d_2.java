// Stand-in for the string-concatenation helper the code calls: l(n, text) is text + n,
// n(a, b) is a + b.
package androidx.datastore.preferences.protobuf;

public final class d_2 {
    public static String l(int number, String text) {
        return text + number;
    }

    public static String n(String first, String second) {
        return first + second;
    }
}
