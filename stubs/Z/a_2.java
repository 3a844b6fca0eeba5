// Stand-in for Media3's LocalMediaDrmCallback (ClearKey): answers key requests with the response
// in x.
package Z;

import java.util.UUID;

public final class a_2 implements g0.B_2 {
    public g0.A_2 x;

    @Override
    public g0.A_2 p(UUID uuid, g0.s request) {
        return x;
    }

    @Override
    public g0.A_2 x(g0.t_2 request) {
        throw new UnsupportedOperationException();
    }
}
