// Stand-in for Media3's Consumer.
package V;

public interface j_2 {
    void accept(Object value);
}
