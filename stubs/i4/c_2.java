// Stand-in for Kotlin's AbstractCollection (only the type is used).
package i4;

public abstract class c_2<E> extends java.util.AbstractCollection<E> {
}
