// Stand-in for Media3's ExtractorsFactory: b() creates the extractors.
package x0;

public interface q_2 {
    n_2[] b();
}
