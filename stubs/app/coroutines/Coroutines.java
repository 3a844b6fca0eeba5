// Stand-in for Kotlin's createCoroutineUnintercepted as the sequence builder uses it: the
// builder's block is a plain Iterable here, so its iterator is the iterator's next step.
package app.coroutines;

import app.sequences.SequenceIterator;
import java.util.Iterator;

public final class Coroutines {
    public static Iterator<?> createCoroutine(SequenceIterator scope, SequenceIterator completion, Iterable<?> block) {
        return block.iterator();
    }
}
