// Stand-in for Media3's HttpDataSource.Factory; datasource.HttpFactory implements it.
package X;

public interface y_2 extends datasource.SourceFactory {
}
