// Stand-in for kotlinx-serialization's generated class descriptor: element names e, element
// descriptors k(i), serial name b().
package N4;

public abstract class m_2 {
    public String[] e;

    public abstract m_2 k(int index);

    public abstract String b();
}
