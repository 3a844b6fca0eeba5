// Stand-in for Media3's session PlayerWrapper: engine is the player; the commands it forwards.
package media.session;

public abstract class SessionState {
    public b0.C_2 engine;

    public abstract void a();

    public abstract void s();

    public abstract void g();

    public abstract void j0();

    public abstract void f0();

    public abstract void F();

    public abstract void H();

    public abstract void I();

    public abstract void L();

    public abstract void i0(SurfaceWrapper surface);
}
