// Stand-in for Cronet's CronetProvider: one enabled "App-Packaged-Cronet-Provider".
package org.chromium.net;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class CronetProvider {
    private final Context context;

    private CronetProvider(Context context) {
        this.context = context;
    }

    /**
     * Always one enabled provider; Cronet lists every provider it finds, enabled or not.
     */
    public static List<CronetProvider> getAllProviders(Context context) {
        return Collections.singletonList(new CronetProvider(context));
    }

    public String getName() {
        return "App-Packaged-Cronet-Provider";
    }

    public boolean isEnabled() {
        return true;
    }

    public CronetEngine.Builder createBuilder() {
        return new CronetEngine.Builder(context);
    }
}
