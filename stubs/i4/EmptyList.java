// Stand-in for Kotlin's EmptyList: x is the shared empty list.
package i4;

import java.util.Collections;
import java.util.List;

public class EmptyList {
    public static final List x = Collections.emptyList();
}
