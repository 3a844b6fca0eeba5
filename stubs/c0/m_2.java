// Stand-in for Media3's PlayerId: c the unset id, a its name.
package c0;

public final class m_2 {
    public static final m_2 c = new m_2("");
    public final String a;

    public m_2(String name) {
        this.a = name;
    }
}
