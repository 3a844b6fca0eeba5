/*
 * Splits one download into parallel parts when the server reports a total size. t opens a probe
 * source on spec.d(0L, chunkSize) and reads the total from the Content-Range response header. It
 * keeps the probe as the head stream and submits ChunkTask parts for the rest to a cached thread
 * pool shared by every instance. read drains the head first, then each part in order, blocking on
 * a part's lock until its worker has loaded bytes. Hosts that answer without a usable total are
 * recorded as FALSE in ConcurrentRegistry.entries and later open one plain source, as do requests
 * that fail the split conditions.
 */
package app.player;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class SplitDataSource extends X.c_2 {

    /**
     * When true, t logs whether each open was split and why.
     */
    public static volatile boolean debug;
    /**
     * Shared by all instances; a cached pool starts new threads on demand and reuses idle ones.
     */
    public static final ExecutorService executor;

    public final X.y_2 dataSourceFactory;
    public final Z.b_2 fallbackFactory;
    public final ClientFactory partitioner;
    public final int maxParts;
    public final long chunkSize;

    /**
     * The head stream: the probe connection when splitting, otherwise the single plain source.
     */
    public X.h_2 dataSource;
    public X.o_2 dataSpec;
    /**
     * Set on every successful open; close uses it so c is called once per open.
     */
    public boolean splitting;
    /**
     * List of ChunkTask in file order, or an empty list when the file is not split.
     */
    public Object parts;
    /**
     * Index of the first part not yet fully read; read advances it so finished parts are skipped.
     */
    public int currentPart;
    /**
     * Bytes left in the head stream, or -1 when unknown; read counts it down.
     */
    public long bytesRemaining;

    static {
        ExecutorService pool = Executors.newCachedThreadPool(new NamedThreadFactory(0));
        Intrinsics.checkNotNullExpressionValue(pool, "newCachedThreadPool(...)");
        executor = pool;
    }

    public SplitDataSource(X.y_2 dataSourceFactory, Z.b_2 fallbackFactory, ClientFactory partitioner,
                           int maxParts, long chunkSize) {
        super(true);
        this.dataSourceFactory = dataSourceFactory;
        this.fallbackFactory = fallbackFactory;
        this.partitioner = partitioner;
        this.maxParts = maxParts;
        this.chunkSize = chunkSize;
        // Starting at -1 with no parts means close has nothing to cancel and read sees no parts
        // before the first open.
        this.bytesRemaining = -1;
        this.parts = EmptyList.INSTANCE;
    }

    /**
     * Each part is marked cancelled, its future is cancelled with interruption, and its lock is
     * notified, so a reader blocked in read wakes and throws InterruptedIOException. The finally
     * block clears the head and spec even when closing the head throws.
     */
    @Override
    public final void close() throws X.D_2, X.a_2, X.d_2, X.v_2, X.z_2 {
        for (Object task : (Iterable) parts) {
            ChunkTask ct = (ChunkTask) task;
            ct.cancelled = true;
            Future fut = ct.future;
            if (fut != null) fut.cancel(true);
            synchronized (ct.lock) {
                ct.lock.notifyAll();
            }
        }
        parts = EmptyList.INSTANCE;
        currentPart = 0;
        try {
            X.h_2 ds = dataSource;
            if (ds != null) ds.close();
        } finally {
            dataSource = null;
            dataSpec = null;
            if (splitting) {
                splitting = false;
                c();
            }
        }
    }

    /**
     * Returns the head stream's headers, or an empty map when there is no head or it returns null.
     */
    @Override
    public final Map h() {
        X.h_2 ds = dataSource;
        if (ds != null) {
            Map headers = ds.h();
            if (headers != null) return headers;
        }
        return MapsKt.emptyMap();
    }

    @Override
    public final Uri m() {
        X.o_2 spec = dataSpec;
        return spec != null ? spec.a : null;
    }

    /**
     * A zero length returns 0 without touching any stream. Exceptions are rethrown unchecked
     * through sneakyThrow, so IOExceptions reach the caller although read declares none.
     */
    @Override
    public final int read(byte[] buffer, int offset, int length) {
        try {
            Intrinsics.checkNotNullParameter(buffer, "buffer");
            if (length == 0) return 0;

            // Head phase: reads are capped at bytesRemaining when it is known, so 500 bytes left
            // and a length of 8192 reads at most 500. If the head ends while parts exist and bytes
            // are still expected, that is an error, because the parts do not cover those bytes.
            X.h_2 ds = dataSource;
            if (ds != null && bytesRemaining != 0L) {
                int maxRead = (int) bytesRemaining != -1 && bytesRemaining < length
                        ? (int) bytesRemaining : length;
                int n = ds.read(buffer, offset, maxRead);
                if (n == -1) {
                    if (!((List) parts).isEmpty() && bytesRemaining != -1L) {
                        throw new IOException("segment ended early");
                    }
                    return -1;
                }
                if (bytesRemaining != -1L) bytesRemaining -= n;
                a(n);
                return n;
            }

            // Part phase, reached once the head is exhausted or absent: each part is drained
            // before the next, copying at most length bytes per call from its buffer.
            int localIdx = currentPart;
            int n = ((List) parts).size();
            while (localIdx < n) {
                ChunkTask ct = (ChunkTask) ((List) parts).get(localIdx);
                int result = -1;
                synchronized (ct.lock) {
                    // readPosition is this reader's position in ct.buffer and bytesLoaded the filled
                    // count; wait while the reader has caught up.
                    while (ct.readPosition >= ct.bytesLoaded) {
                        // A fully read part yields -1 here, which moves the loop to the next part
                        // instead of ending the stream.
                        if (ct.readPosition >= ct.length) {
                            result = -1;
                            break;
                        }
                        // Checked before waiting, so a worker failure or a close wakes the reader
                        // with an exception instead of leaving it blocked.
                        IOException err = ct.error;
                        if (err != null) throw err;
                        if (ct.cancelled) throw new InterruptedIOException();
                        try {
                            ct.lock.wait();
                        } catch (InterruptedException ie) {
                            Thread.currentThread().interrupt();
                            throw new InterruptedIOException();
                        }
                    }
                    if (ct.readPosition < ct.bytesLoaded) {
                        int available = ct.bytesLoaded - ct.readPosition;
                        int toRead = Math.min(length, available);
                        System.arraycopy(ct.buffer, ct.readPosition, buffer, offset, toRead);
                        ct.readPosition += toRead;
                        result = toRead;
                    }
                }
                if (result != -1) {
                    a(result);
                    return result;
                }
                localIdx++;
                currentPart = localIdx;
            }
            // All parts are drained, which ends the stream.
            return -1;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final long t(X.o_2 spec)
            throws S.Q_2, X.l, UnsupportedEncodingException {
        Intrinsics.checkNotNullParameter(spec, "dataSpec");

        dataSpec = spec;
        d(spec);

        String host = spec.a.getHost();

        // Splitting is tried only when maxParts is above 1, spec.e is 0, spec.f is -1, the URI has
        // a host, and that host is not already recorded as FALSE. Every other case drops to the
        // plain open at the end.
        if (maxParts > 1 && spec.e == 0 && spec.f == -1) {
            ConcurrentHashMap reg = ConcurrentRegistry.entries;
            if (host != null && !Intrinsics.areEqual(ConcurrentRegistry.entries.get(host), Boolean.FALSE)) {
                X.h_2 probeDS = dataSourceFactory.a();
                Intrinsics.checkNotNullExpressionValue(probeDS, "createDataSource(...)");
                long probeOpen = probeDS.t(spec.d(0L, chunkSize));
                Map respHeaders = probeDS.h();
                Intrinsics.checkNotNullExpressionValue(respHeaders, "getResponseHeaders(...)");

                Iterator it = respHeaders.entrySet().iterator();
                Object matched = null;
                while (true) {
                    if (!it.hasNext()) break;
                    Object entry = it.next();
                    Object key = ((Map.Entry) entry).getKey();
                    if (StringsKt.equals((String) key, "Content-Range", true)) {
                        matched = entry;
                        break;
                    }
                }
                Map.Entry crEntry = (Map.Entry) matched;

                Long totalSize = null;
                if (crEntry != null) {
                    List vals = (List) crEntry.getValue();
                    if (vals != null) {
                        String cr = (String) CollectionsKt.firstOrNull(vals);
                        if (cr != null) {
                            totalSize = StringsKt.toLongOrNull(StringsKt.trim(StringsKt.substringAfterLast(cr, '/', "")).toString());
                        }
                    }
                }

                // Without a total, the probe is closed and the host is marked FALSE so later opens
                // skip the probe. A fresh source is then opened on the original spec.
                if (totalSize == null) {
                    probeDS.close();
                    ConcurrentHashMap reg2 = ConcurrentRegistry.entries;
                    Boolean fb = Boolean.FALSE;
                    ConcurrentRegistry.entries.put(host, fb);
                    if (debug) {
                        Log.i("EthioRange", "split=no reason=noContentRange");
                    }
                    X.h_2 fallbackDS = dataSourceFactory.a();
                    Intrinsics.checkNotNullExpressionValue(fallbackDS, "createDataSource(...)");
                    dataSource = fallbackDS;
                    long openSize = fallbackDS.t(spec);
                    bytesRemaining = openSize;
                    splitting = true;
                    g(spec);
                    return openSize;
                }

                ConcurrentHashMap reg3 = ConcurrentRegistry.entries;
                Boolean tb = Boolean.TRUE;
                ConcurrentRegistry.entries.put(host, tb);

                dataSource = probeDS;
                // The head covers what the probe opened, or chunkSize when that length is unknown,
                // but never more than the total.
                Long pOpen = probeOpen == -1 ? null : probeOpen;
                long probeLen = pOpen != null ? pOpen : chunkSize;
                bytesRemaining = Math.min(probeLen, totalSize);

                long contentLen = totalSize - bytesRemaining;

                // Worked numbers: total 10485760, chunkSize 1048576, maxParts 4 and a 1048576-byte
                // head leave 9437184 bytes. ceil(9437184/1048576) is 9, capped at maxParts-1,
                // giving 3 parts of 3145728 bytes starting at 1048576, 4194304 and 7340032.
                // Math.min trims the last part when the division rounds up.
                if (contentLen > 0) {
                    long maxByContent = (contentLen + chunkSize - 1) / chunkSize;
                    long capMaxParts = maxParts - 1L;
                    int chunkCount = (int) Math.min(capMaxParts, maxByContent);
                    int actualCount = chunkCount < 1 ? 1 : chunkCount;
                    long segSize = (contentLen + actualCount - 1) / (long) actualCount;

                    datasource.SourceFactory primaryFactory = (datasource.SourceFactory) partitioner.invoke();
                    IntRange seq = RangesKt.until(0, actualCount);
                    List built = new ArrayList(CollectionsKt.collectionSizeOrDefault(seq, 10));
                    IntIterator itr = seq.iterator();
                    while (itr.hasNext()) {
                        int idx = itr.nextInt();
                        long chunkStart = bytesRemaining + (long) idx * segSize;
                        long chunkLen = Math.min(segSize, totalSize - chunkStart);
                        datasource.SourceFactory partFactory = primaryFactory;
                        // Only even-indexed parts receive the partitioner's factory; odd-indexed
                        // parts get null, as do all parts when it returns null.
                        if (primaryFactory == null || idx % 2 != 0) partFactory = null;
                        ChunkTask ct = new ChunkTask(this, spec, chunkStart, chunkLen, partFactory);
                        Future f = executor.submit(new DispatchTask(1, ct));
                        ct.future = f;
                        ((ArrayList) built).add(ct);
                    }
                    parts = built;
                }

                if (debug) {
                    int totalParts = ((List) parts).size() + 1;
                    Log.i("EthioRange", "split=yes parts=" + totalParts + " total=" + totalSize);
                }
                // The full size is returned even though the head covers only the first stretch.
                long result = totalSize;
                splitting = true;
                g(spec);
                return result;
            }
        }

        // Plain path: one source opened on spec, with bytesRemaining set to whatever length it
        // reports.
        X.h_2 fallbackDS2 = dataSourceFactory.a();
        Intrinsics.checkNotNullExpressionValue(fallbackDS2, "createDataSource(...)");
        dataSource = fallbackDS2;
        long openSize2 = fallbackDS2.t(spec);
        bytesRemaining = openSize2;
        splitting = true;
        g(spec);
        return openSize2;
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so this cast performs no check and the original throwable
        // propagates unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
