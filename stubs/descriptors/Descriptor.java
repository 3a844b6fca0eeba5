// Stand-in for kotlinx-serialization's SerialDescriptor: kind, element count, names and annotations.
package descriptors;

import java.util.List;

public interface Descriptor {
    Object kind();

    int elementCount();

    String elementName(int index);

    List elementAnnotations(int index);
}
