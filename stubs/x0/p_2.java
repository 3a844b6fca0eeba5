// Stand-in for Media3's ExtractorOutput: o(id, type) gives a track output, g sets the seek map, d ends the tracks.
package x0;

public interface p_2 {
    H o(int id, int type);

    void g(A_2 seekMap);

    void d();
}
