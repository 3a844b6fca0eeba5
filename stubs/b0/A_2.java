// Stand-in for Media3's device-id listener (API 34): y the context (weakly held), z the listener
// registered with it. The engine stand-in registers none.
package b0;

public final class A_2 implements java.util.function.IntConsumer {
    public Object y;
    public Object z;

    @Override
    public void accept(int deviceId) {
    }
}
