// Stand-in for Media3's subtitle extractor: keeps its parser and format.
package U0;

public final class h_2 implements x0.n_2 {
    public final Object parser;
    public final Object format;

    public h_2(Object parser, Object format) {
        this.parser = parser;
        this.format = format;
    }
}
