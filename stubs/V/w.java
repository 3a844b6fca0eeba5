// Stand-in for Media3's NetworkTypeObserver: the network type from ConnectivityManager, and a
// DispatchTask(8, NetworkTypeUpdate) posted to each registered listener on registration and on
// every connectivity broadcast.
package V;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import app.player.DispatchTask;
import bandwidth.NetworkTypeListener;
import media.NetworkTypeUpdate;

public final class w {
    private static w instance;

    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final CopyOnWriteArrayList<WeakReference<NetworkTypeListener>> listeners = new CopyOnWriteArrayList<>();

    private w(Context context) {
        this.context = context;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // Posts on every broadcast, whereas Media3 notifies listeners only when the type
                // has changed.
                for (WeakReference<NetworkTypeListener> ref : listeners) {
                    if (ref.get() == null) {
                        listeners.remove(ref);
                    } else {
                        post(ref);
                    }
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    // One observer per application context.
    public static synchronized w a(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Media3 keeps its first instance for good, but this replaces the observer, with a new
        // receiver, whenever the application context differs.
        if (instance == null || instance.context != app) {
            instance = new w(app);
        }
        return instance;
    }

    public void register(NetworkTypeListener listener) {
        WeakReference<NetworkTypeListener> ref = new WeakReference<>(listener);
        listeners.add(ref);
        post(ref);
    }

    private void post(WeakReference<NetworkTypeListener> ref) {
        mainHandler.post(new DispatchTask(8, new NetworkTypeUpdate(ref, this)));
    }

    // Media3's C.NETWORK_TYPE_* value of the active network.
    public int b() {
        // Computed afresh on each call, with no SecurityException handling; Media3 returns its
        // cached type.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 1;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_WIMAX:
                return 5;
            case ConnectivityManager.TYPE_ETHERNET:
                return 7;
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                break;
            default:
                return 8;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 3;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 4;
            // LTE is always 4G here, while Media3 can report 5G non-standalone on newer API
            // levels.
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 5;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 9;
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 2;
            default:
                return 6;
        }
    }
}
