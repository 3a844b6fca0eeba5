// Stand-in for two Media3 holders under one minified name: the DASH chunk-source factory (z its
// segment DataSource factory) and LoadErrorHandlingPolicy.LoadErrorInfo (y error count, z the
// MediaLoadData, A the IOException).
package P4;

public final class j_2 {
    public final int y;
    public final Object z;
    public final Object A;

    public j_2(X.g_2 dataSourceFactory) {
        this(0, dataSourceFactory, null);
    }

    public j_2(n0.u_2 loadEventInfo, n0.z_2 mediaLoadData, java.io.IOException error, int errorCount) {
        this(errorCount, mediaLoadData, error);
    }

    private j_2(int y, Object z, Object a) {
        this.y = y;
        this.z = z;
        this.A = a;
    }
}
