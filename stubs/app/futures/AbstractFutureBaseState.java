// Stand-in for Guava's AggregateFutureState base, which is its TrustedFuture under another name.
package app.futures;

public abstract class AbstractFutureBaseState extends TrustedFuture {
}
