// Stand-in for Cronet's wrapper of a platform request callback: a is the callback, b the request.
package l5;

public class q_2 {
    public Callback a;
    public Object b;

    /** The wrapped callback: told when the response starts. */
    public interface Callback {
        void onResponseStarted(Object request, Object info);
    }
}
