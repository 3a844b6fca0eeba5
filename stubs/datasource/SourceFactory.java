// Stand-in for Media3's DataSource.Factory under the name ChunkTask's neighbours use; a() is its
// name as X.g_2.
package datasource;

public interface SourceFactory extends X.g_2 {
    DataSource createDataSource();

    @Override
    default X.h_2 a() {
        return createDataSource();
    }
}
