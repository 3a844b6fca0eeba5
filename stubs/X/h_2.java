// Stand-in for Media3's DataSource: opens a DataSpec, reads it, closes. datasource.DataSource is
// its other name (it extends this one).
package X;

import android.net.Uri;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public interface h_2 {
    /** Opens the spec; returns the number of bytes that can be read, or -1 when unknown. */
    long t(o_2 spec) throws S.Q_2, l, UnsupportedEncodingException;

    /** Reads up to length bytes; -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws z_2;

    /** The response headers (name to list of values) of the open source. */
    Map h();

    Uri m();

    void addTransferListener(TransferListener listener);
}
