// Stand-in for Media3's subtitle-transcoding track output: wraps a track output; i marks it.
package U0;

public final class n_2 implements x0.H {
    public final x0.H delegate;
    public final j_2 parserFactory;
    public boolean i;

    public n_2(x0.H delegate, j_2 parserFactory) {
        this.delegate = delegate;
        this.parserFactory = parserFactory;
    }
}
