// Stand-in for Remote Config's cache client: c is the task holding the cached container.
package s3;

public class d_2 {
    public u2.p_2 c;
}
