// Stand-in for Media3's DataSource under the name ChunkTask's neighbours use: X.h_2 with open.
package datasource;

import java.io.IOException;

public interface DataSource extends X.h_2 {
    default long open(X.o_2 spec) throws IOException {
        return t(spec);
    }
}
