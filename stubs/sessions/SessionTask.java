// Stand-in for a library's completable session task: complete(result) finishes it.
package sessions;

public interface SessionTask {
    void complete(Object result);
}
