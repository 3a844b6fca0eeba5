// Stand-in for Play services' Preconditions.checkNotEmpty.
package b2;

public final class x_2 {
    private x_2() {
    }

    public static String d(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
