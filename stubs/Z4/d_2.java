// Stand-in for Media3's Assertions / Guava's Preconditions.
package Z4;

public final class d_2 {
    public static void v(boolean state) {
        if (!state) throw new IllegalStateException();
    }

    public static void u(String message, boolean state) {
        if (!state) throw new IllegalStateException(message);
    }

    public static void i(boolean argument) {
        if (!argument) throw new IllegalArgumentException();
    }

    public static void g(long value, String template, boolean argument) {
        if (!argument) throw new IllegalArgumentException(template.replace("%s", String.valueOf(value)));
    }

    public static <T> T q(T reference, String message) {
        if (reference == null) throw new NullPointerException(message);
        return reference;
    }
}
