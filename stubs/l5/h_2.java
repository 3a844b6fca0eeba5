// Stand-in for Cronet's wrapper of the platform HttpEngine: a is the engine.
package l5;

import android.net.http.HttpEngine;

public class h_2 {
    public HttpEngine a;
}
