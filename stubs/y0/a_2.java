// Stand-in for one of Media3's container extractors: type only.
package y0;

public final class a_2 implements x0.n_2 {
}
