// Stand-in for Play services' SuccessContinuation: o(result) gives the next task.
package u2;

public interface g_2 {
    p_2 o(Object result);
}
