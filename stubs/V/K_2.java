// Stand-in for a Media3 callback interface PairedCallback implements; run() is its call.
package V;

public interface K_2 {
    void run();
}
