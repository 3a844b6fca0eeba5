// Stand-in for Media3's media-source holder a session callback releases: b the source.
package n0;

public final class b0_2 {
    public a_2 b;
}
