// Stand-in for a kotlinx-serialization element serializer object.
package model;

public final class ElementSerializer {
    public static final ElementSerializer INSTANCE = new ElementSerializer();
}
