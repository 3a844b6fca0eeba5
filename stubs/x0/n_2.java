// Stand-in for Media3's Extractor: type only.
package x0;

public interface n_2 {
}
