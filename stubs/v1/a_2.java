// Stand-in for Media3's HttpMediaDrmCallback.executePost: POSTs the body through a DataSource and
// returns the response.
package v1;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public final class a_2 {
    public static g0.A_2 l(X.h_2 dataSource, String url, byte[] body, Map requestProperties) throws g0.C_2 {
        X.o_2 spec = new X.o_2(Uri.parse(url), 2, body, requestProperties, 0L, -1L, null, 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            dataSource.t(spec);
            byte[] buffer = new byte[4096];
            int n;
            while ((n = dataSource.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, n);
            }
            return new g0.A_2(out.toByteArray());
        } catch (Exception e) {
            throw new g0.C_2(spec, spec.a, dataSource.h(), out.size(), e);
        } finally {
            try {
                dataSource.close();
            } catch (X.z_2 ignored) {
                // The response is already read or the request has failed.
            }
        }
    }
}
