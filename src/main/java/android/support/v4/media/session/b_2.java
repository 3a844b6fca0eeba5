// Merged helper class: an outside helper (m: the commands two command sets share) beside three
// of the app's own calls (u: phone state, e: phone country, r: open a phone settings page).
package android.support.v4.media.session;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class b_2 {
    private b_2() {
    }

    /** The commands both sets hold. */
    public static S.W_2 m(S.W_2 first, S.W_2 second) {
        ArrayList<Integer> shared = new ArrayList<>();
        for (int i = 0; i < first.size(); i++) {
            int command = first.get(i);
            if (second.contains(command)) {
                shared.add(command);
            }
        }
        int[] commands = new int[shared.size()];
        for (int i = 0; i < commands.length; i++) {
            commands[i] = shared.get(i);
        }
        return new S.W_2(commands);
    }

    /** The phone's cellular state: SIM state, operator, network type, roaming and airplane mode. */
    public static Map<String, Object> u(Context context) {
        HashMap<String, Object> state = new HashMap<>();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            int simState = telephony.getSimState();
            state.put("simState", simState);
            state.put("simReady", simState == TelephonyManager.SIM_STATE_READY);
            state.put("operator", telephony.getNetworkOperatorName());
            try {
                state.put("networkType", telephony.getDataNetworkType());
            } catch (SecurityException e) {
                // Reading the network type needs READ_PHONE_STATE; it stays unknown without it.
                state.put("networkType", TelephonyManager.NETWORK_TYPE_UNKNOWN);
            }
            state.put("roaming", telephony.isNetworkRoaming());
        }
        state.put("airplaneMode",
                Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0);
        return state;
    }

    /** The country as an upper-case ISO code: from the SIM, else the network, else the locale. */
    public static String e(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            String country = telephony.getSimCountryIso();
            if (country == null || country.isEmpty()) {
                country = telephony.getNetworkCountryIso();
            }
            if (country != null && !country.isEmpty()) {
                return country.toUpperCase(Locale.ROOT);
            }
        }
        return Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
    }

    /** Opens the system settings screen for {@code page} as a new task; false when nothing takes it. */
    public static boolean r(Context context, String page) {
        String action;
        switch (page) {
            case "wifi":
                action = Settings.ACTION_WIFI_SETTINGS;
                break;
            case "data":
            case "mobile":
                action = Settings.ACTION_DATA_USAGE_SETTINGS;
                break;
            case "roaming":
                action = Settings.ACTION_DATA_ROAMING_SETTINGS;
                break;
            case "apn":
                action = Settings.ACTION_APN_SETTINGS;
                break;
            case "airplane":
                action = Settings.ACTION_AIRPLANE_MODE_SETTINGS;
                break;
            default:
                action = Settings.ACTION_WIRELESS_SETTINGS;
                break;
        }
        try {
            context.startActivity(new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
