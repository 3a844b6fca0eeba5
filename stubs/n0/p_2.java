// Stand-in for Media3's extractor factory holder: c the subtitle parser factory.
package n0;

public final class p_2 {
    public j3.e_2 c;
}
