// Stand-in for a kotlinx-serialization primitive serializer object.
package serial;

public final class PrimitiveSerializer {
    public static final PrimitiveSerializer INSTANCE = new PrimitiveSerializer();
}
