// Stand-in for Firebase's library-version extractor: x picks which app value PairedCallback.d reads.
package B;

public class c_2 {
    public int x;
}
