// Stand-in for Kotlin's sequence-builder iterator: nextStep is the iterator the builder's
// block yields through (set by app.coroutines.Coroutines.createCoroutine).
package app.sequences;

import java.util.Iterator;

public final class SequenceIterator implements Iterator<Object> {
    public Iterator<?> nextStep;

    @Override
    public boolean hasNext() {
        return nextStep.hasNext();
    }

    @Override
    public Object next() {
        return nextStep.next();
    }
}
