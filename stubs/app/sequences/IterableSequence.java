// Stand-in for Kotlin's Iterable.asSequence(): a sequence over the iterable's elements.
package app.sequences;

import java.util.Iterator;

public final class IterableSequence implements Iterable<Object> {
    private final Iterable<?> source;

    public IterableSequence(Iterable<?> source) {
        this.source = source;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<Object> iterator() {
        return (Iterator<Object>) source.iterator();
    }
}
