// Stand-in for Remote Config's fetch-throttled exception.
package r3;

public class g_2 extends Exception {
}
