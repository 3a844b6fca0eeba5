// Stand-in for a kotlinx-serialization serializer wrapping an element serializer.
package serial;

public final class WrappingSerializer {
    public final model.ElementSerializer element;

    public WrappingSerializer(model.ElementSerializer element) {
        this.element = element;
    }
}
