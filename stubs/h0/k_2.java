// Stand-in for Media3's DRM session: k its state check, m its pending request, f starts a request.
package h0;

public abstract class k_2 {
    public boolean k;
    public Object m;

    public abstract void f();
}
