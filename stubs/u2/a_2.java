// Stand-in for Play services' Continuation: i(task) runs once the task completes.
package u2;

public interface a_2 {
    Object i(h_2 task);
}
