// Stand-in for Media3's HttpDataSource.Factory (also X.y_2): the user agent and the request
// properties every source of the factory sends.
package datasource;

public abstract class HttpFactory implements X.y_2 {
    public String userAgent;
    public final RequestProperties requestProperties = new RequestProperties();
}
