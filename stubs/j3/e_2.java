// Stand-in for Media3's default subtitle parser factory: p(format) tells support, g(format) makes a parser.
package j3;

public interface e_2 {
    boolean p(S.t_2 format);

    Object g(S.t_2 format);
}
