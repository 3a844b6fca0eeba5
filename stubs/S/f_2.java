// Stand-in for Media3's BundleListRetriever: a binder holding a list of Bundles; a(binder) reads it.
package S;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.List;

public final class f_2 extends Binder {
    private final List<Bundle> list;

    public f_2(List<Bundle> list) {
        this.list = list;
    }

    public static List<Bundle> a(IBinder binder) {
        return ((f_2) binder).list;
    }
}
