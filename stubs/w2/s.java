// Stand-in for Guava's CollectPreconditions.checkEntryNotNull.
package w2;

public final class s {
    public static void d(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
