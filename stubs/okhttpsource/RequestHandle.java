// Stand-in for the OkHttp data source's pending-call handle that DispatchTask kind 18 finishes;
// plain (the sources here call synchronously).
package okhttpsource;

public final class RequestHandle {
    public void finish() {
    }
}
