// Stand-in for kotlinx.coroutines' CoroutineDispatcher, a coroutine context element (only the
// type is used).
package z4;

public abstract class q_2 implements k4.f_2 {
}
