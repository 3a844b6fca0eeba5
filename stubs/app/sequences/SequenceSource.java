// Stand-in for Kotlin's sequence-producing lambdas: sequence() gives the sequence to iterate.
package app.sequences;

public interface SequenceSource {
    IterableSequence sequence();
}
