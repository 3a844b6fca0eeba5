// Stand-in for Media3's DataSource.Factory; datasource.SourceFactory is its other name.
package X;

public interface g_2 {
    h_2 a();
}
