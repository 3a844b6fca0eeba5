// Stand-in for Kotlin's CoroutineContext.Element (only the type is used).
package k4;

public interface f_2 {
}
