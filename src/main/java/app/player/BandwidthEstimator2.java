package app.player;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

/** Per-host learned bandwidth memory. v3 store: samples persist with their timestamps and host keys are stable (FNV-1a), so estimates decay by age. */
public final class BandwidthEstimator2 {
    public static final List EMPTY_LIST = i4.h_2.F(new Integer[]{2, 3, 4, 5, 7, 9, 10});
    public final PlayerConfig config;
    public final Context context;
    public final SharedPreferences prefs;

    public BandwidthEstimator2(Context context, PlayerConfig config) {
        t4.i_2.e(context, "context");
        this.config = config;
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("ethio_player_bandwidth_v3", 0);
        this.context.deleteSharedPreferences("ethio_player_bandwidth");
        this.context.deleteSharedPreferences("ethio_player_bandwidth_v2");
    }

    /** Stable preference key for a host: 32-bit FNV-1a of the lower-cased host name. */
    public static String hostKey(int kind, String host) {
        String lower = host.toLowerCase(Locale.ROOT);
        byte[] bytes = lower.getBytes(x4.a_2.a);
        int hash = -2128831035;
        for (byte b : bytes) {
            hash = (hash ^ b & 0xff) * 16777619;
        }
        return "host_" + kind + "_" + Integer.toHexString(hash);
    }

    public final ArrayList loadSamples(String key, long now) {
        Iterable<String> lines = x4.f_2.Y(this.prefs.getString(key, ""), new char[]{';'});
        ArrayList samples = new ArrayList();
        for (String line : lines) {
            List parts = x4.f_2.Y(line, new char[]{':'});
            String timestamp = (String) i4.g_2.M(parts, 0);
            h4.e_2 sample = null;
            if (timestamp != null) {
                Long at = x4.m_2.G(timestamp);
                if (at != null) {
                    long atMs = at;
                    String value = (String) i4.g_2.M(parts, 1);
                    if (value != null) {
                        Long bps = x4.m_2.G(value);
                        if (bps != null) {
                            long bitsPerSecond = bps;
                            long ageMs = now - atMs;
                            if (bitsPerSecond > 0 && ageMs >= 0 && ageMs <= this.config.bandwidthMemoryMaxAgeMs) {
                                sample = new h4.e_2(at, bps);
                            }
                        }
                    }
                }
            }
            if (sample != null) {
                samples.add(sample);
            }
        }
        return samples;
    }

    public final Long weightedMedianBitrate(long now, ArrayList weighted) {
        if (weighted.isEmpty()) {
            return null;
        }
        ArrayList weighedItems = new ArrayList(i4.i_2.I(weighted, 10));
        for (h4.e_2 e2 : (ArrayList<h4.e_2>) weighted) {
            long at = ((Number) e2.x).longValue();
            long bps = ((Number) e2.y).longValue();
            long ageMs = now - at;
            double weight = Math.pow(0.5d, ((double) ageMs) / ((double) this.config.bandwidthMemoryHalfLifeMs));
            Double valueOf = Double.valueOf(weight);
            weighedItems.add(new h4.e_2(Long.valueOf(bps), valueOf));
        }
        RankComparator comparator = new RankComparator(0);
        Iterable sorted;
        if (weighedItems.size() <= 1) {
            sorted = i4.g_2.U(weighedItems);
        } else {
            Object[] items = weighedItems.toArray(new Object[0]);
            if (items.length > 1) {
                Arrays.sort(items, comparator);
            }
            sorted = i4.f_2.E(items);
        }
        double total = 0;
        for (h4.e_2 e : (Iterable<h4.e_2>) sorted) {
            double weight = ((Number) e.y).doubleValue();
            total = total + weight;
        }
        double half = total / 2;
        double sum = 0;
        for (h4.e_2 e : (Iterable<h4.e_2>) sorted) {
            double weight = ((Number) e.y).doubleValue();
            sum = sum + weight;
            if (sum >= half) {
                return (Long) e.x;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
