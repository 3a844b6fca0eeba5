// Stand-in for Media3's unknown-subtitle extractor: keeps the format it was made for.
package B0;

public final class a_2 implements x0.n_2 {
    public final S.t_2 format;

    public a_2(S.t_2 format) {
        this.format = format;
    }
}
