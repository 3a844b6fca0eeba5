/*
 * Keeps per-key bit-rate samples in one SharedPreferences store and turns them into an
 * age-weighted estimate. hostKey names an entry, loadSamples reads it back while dropping stale,
 * future and malformed samples, and weightedMedianBitrate reduces the result to one value or null.
 * Both readers use config's max age and half-life, so config must be set before either runs.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/** Per-host learned bandwidth memory. v3 store: samples persist with their timestamps and host keys are stable (FNV-1a), so estimates decay by age. */
public final class BandwidthMemory {
    public static final List TRACKED_NETWORK_TYPES = CollectionsKt.listOf(new Integer[]{2, 3, 4, 5, 7, 9, 10});
    public final PlayerConfig config;
    public final Context context;
    public final SharedPreferences prefs;

    public BandwidthMemory(Context context, PlayerConfig config) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.config = config;
        this.context = context.getApplicationContext();
        // Every construction deletes the two differently named stores, so only the v3 file stays
        // on the device.
        this.prefs = this.context.getSharedPreferences("ethio_player_bandwidth_v3", 0);
        this.context.deleteSharedPreferences("ethio_player_bandwidth");
        this.context.deleteSharedPreferences("ethio_player_bandwidth_v2");
    }

    /** Stable preference key for a host: 32-bit FNV-1a of the lower-cased host name. */
    public static String hostKey(int kind, String host) {
        // Locale.ROOT keeps the lower-casing independent of the device locale, so hosts that
        // differ only in case share one key.
        String lower = host.toLowerCase(Locale.ROOT);
        byte[] bytes = lower.getBytes(Charsets.UTF_8);
        int hash = -2128831035;
        for (byte b : bytes) {
            // The & binds before the ^, so each byte joins as 0..255 rather than sign-extended;
            // the int multiply wraps on overflow, which gives the modulo 2^32 arithmetic of the
            // 32-bit hash.
            hash = (hash ^ b & 0xff) * 16777619;
        }
        return "host_" + kind + "_" + Integer.toHexString(hash);
    }

    /**
     * Entries are "at:bps" pairs joined by ';'. A missing key gives one empty piece, which fails
     * toLongOrNull, so the list is empty. For example, with now at 1000 and a max age of 500,
     * "600:2000" stays (age 400), "400:2000" goes (age 600), "1200:5" goes (negative age) and
     * "700:0" goes (not positive).
     */
    public final ArrayList loadSamples(String key, long now) {
        Iterable<String> lines = StringsKt.split(this.prefs.getString(key, ""), new char[]{';'}, false, 0);
        ArrayList samples = new ArrayList();
        for (String line : lines) {
            List parts = StringsKt.split(line, new char[]{':'}, false, 0);
            String timestamp = (String) CollectionsKt.getOrNull(parts, 0);
            Pair sample = null;
            if (timestamp != null) {
                Long at = StringsKt.toLongOrNull(timestamp);
                if (at != null) {
                    long atMs = at;
                    String value = (String) CollectionsKt.getOrNull(parts, 1);
                    if (value != null) {
                        Long bps = StringsKt.toLongOrNull(value);
                        if (bps != null) {
                            long bitsPerSecond = bps;
                            long ageMs = now - atMs;
                            if (bitsPerSecond > 0 && ageMs >= 0 && ageMs <= this.config.bandwidthMemoryMaxAgeMs) {
                                sample = new Pair(at, bps);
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
        ArrayList weighedItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(weighted, 10));
        for (Pair sample : (ArrayList<Pair>) weighted) {
            long at = ((Number) sample.getFirst()).longValue();
            long bps = ((Number) sample.getSecond()).longValue();
            long ageMs = now - at;
            // Weight halves for each half-life of age, so with a one-day half-life a two-day-old
            // sample weighs 0.25.
            double weight = Math.pow(0.5d, ((double) ageMs) / ((double) this.config.bandwidthMemoryHalfLifeMs));
            weighedItems.add(new Pair(Long.valueOf(bps), Double.valueOf(weight)));
        }
        // Only a copy is sorted, so the caller's list keeps its order; the median follows whatever
        // order RankComparator(0) gives.
        RankComparator comparator = new RankComparator(0);
        Iterable sorted;
        if (weighedItems.size() <= 1) {
            sorted = CollectionsKt.toList(weighedItems);
        } else {
            Object[] items = weighedItems.toArray(new Object[0]);
            if (items.length > 1) {
                Arrays.sort(items, comparator);
            }
            sorted = ArraysKt.asList(items);
        }
        double total = 0;
        for (Pair e : (Iterable<Pair>) sorted) {
            double weight = ((Number) e.getSecond()).doubleValue();
            total = total + weight;
        }
        // The method returns the first pair whose running weight reaches half the total. For
        // example, weights 0.25, 0.5 and 1 in sorted order give a total of 1.75 and a half of
        // 0.875; the sums 0.25 and 0.75 fall short, so the third pair wins.
        double half = total / 2;
        double sum = 0;
        for (Pair e : (Iterable<Pair>) sorted) {
            double weight = ((Number) e.getSecond()).doubleValue();
            sum = sum + weight;
            if (sum >= half) {
                return (Long) e.getFirst();
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
