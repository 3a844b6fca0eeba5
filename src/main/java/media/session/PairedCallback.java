/*
 * Uses an int type plus target and argument objects that each interface method interprets in its
 * own way. It ranks codecs for a format, reacts to session events, and builds subtitle or fallback
 * extractors. It also builds a q3.a_2 component from an app or device property and chains a result
 * handler onto a wrapped session task. Further methods record remote-config fetch outcomes, drive
 * a real-time config stream connection, cache a completed task, open URL connections and forward
 * response starts. Each method casts target and argument to the types its branch needs, so a
 * mismatched pairing fails with ClassCastException.
 */
package media.session;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.http.UrlResponseInfo;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.FirebaseCommonRegistrar;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PairedCallback implements V.j_2, SessionTask, V.K_2, k0.v_2, l5.F_2, x0.q_2, L2.e_2, u2.g_2, u2.a_2 {
    public final int type;
    public final Object target;
    public final Object argument;

    public PairedCallback(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public int a(Object obj) {
        k0.o_2 codecInfo = (k0.o_2) obj;
        codecInfo.getClass();
        S.t_2 format = (S.t_2) this.argument;
        String str = codecInfo.b;
        // The name is compared first, so c and d are only consulted for codecs whose name equals
        // format.p or the value k0.w.c derives from the format.
        boolean z = str.equals(format.p) || str.equals(k0.w.c(format));
        // Returns 1 only when the name matches and both c(context, format, false) and d(format)
        // accept the format, otherwise 0.
        if (z && codecInfo.c((Context) this.target, format, false) && codecInfo.d(format)) {
            return 1;
        }
        return 0;
    }

    @Override
    public void accept(Object obj) {
        int i = this.type;
        Object obj2 = this.argument;
        switch (i) {
            case 0: {
                SessionState sessionState = (SessionState) obj;
                MediaSessionRegistry mediaSessionRegistry = (MediaSessionRegistry) this.target;
                ((SessionController) mediaSessionRegistry.b.get()).getClass();
                Surface surface = (Surface) obj2;
                // A null surface clears both the session's surface and registry.m. Otherwise one
                // wrapper is created and the same instance is stored in both, the registry first.
                if (surface == null) {
                    sessionState.i0(null);
                    mediaSessionRegistry.m = null;
                } else {
                    SurfaceWrapper surfaceWrapper = new SurfaceWrapper(surface);
                    mediaSessionRegistry.m = surfaceWrapper;
                    sessionState.i0(surfaceWrapper);
                }
                return;
            }
            case 3: {
                SessionController sessionController = (SessionController) ((MediaSessionRegistry) this.target).b.get();
                // Nothing is scheduled when no controller is present or j() is true. Because the
                // future is already complete, addCallback hands ResultCallback straight to the B_2
                // executor.
                if (sessionController != null && !sessionController.j()) {
                    ListenableFuture future = Futures.immediateFuture(Boolean.TRUE);
                    ResultCallback resultCallback = new ResultCallback(sessionController, (ControllerInfo) obj2, false);
                    b0.B_2 executor = new b0.B_2(2, sessionController);
                    Futures.addCallback(future, resultCallback, executor);
                }
                return;
            }
            default: {
                n0.J j = (n0.J) obj;
                P4.j_2 pair = (P4.j_2) this.target;
                // target is a pair whose y and z, the latter cast to n0.D_2, are passed with
                // argument to u on the received listener.
                j.u(pair.y, (n0.D_2) pair.z, (n0.z_2) obj2);
                return;
            }
        }
    }

    @Override
    public x0.n_2[] b() {
        n0.p_2 factory = (n0.p_2) this.target;
        j3.e_2 subtitleFactory = factory.c;
        S.t_2 format = (S.t_2) this.argument;
        // When the subtitle factory accepts the format, the result is a U0.h_2 built from its
        // g(format). Otherwise it is a B0.a_2 for the raw format. The array always has exactly one
        // element.
        if (subtitleFactory.p(format)) {
            return new x0.n_2[]{new U0.h_2(factory.c.g(format), null)};
        }
        return new x0.n_2[]{new B0.a_2(format)};
    }

    @Override
    public Object d(L2.t_2 container) {
        Context context = (Context) container.a(Context.class);
        String str;
        // argument's x picks the value: 4 gives the target SDK, 5 the minimum SDK, 6 the device
        // form factor, and anything else the installer package. Any value that cannot be found
        // becomes the empty string, and target supplies the component's name.
        switch (((B.c_2) this.argument).x) {
            case 4: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    str = String.valueOf(applicationInfo.targetSdkVersion);
                } else {
                    str = "";
                }
                break;
            }
            case 5: {
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                if (applicationInfo2 != null) {
                    str = String.valueOf(applicationInfo2.minSdkVersion);
                } else {
                    str = "";
                }
                break;
            }
            case 6: {
                int sdkInt = Build.VERSION.SDK_INT;
                // Features are tested in the order tv, watch, automotive, embedded, so a device
                // reporting several gets the first match. Embedded is only queried on API 26 or
                // later.
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    str = "tv";
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    str = "watch";
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    str = "auto";
                } else if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                    str = "embedded";
                } else {
                    str = "";
                }
                break;
            }
            default: {
                // getInstallerPackageName returns null when no installer is recorded, which leads
                // to the empty string.
                String packageName2 = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                if (packageName2 != null) {
                    str = FirebaseCommonRegistrar.a(packageName2);
                } else {
                    str = "";
                }
                break;
            }
        }
        return new q3.a_2((String) this.target, str);
    }

    @Override // media.session.SessionTask
    public Object f(SessionController sessionController, ControllerInfo controllerInfo, int i) {
        switch (this.type) {
            case 1:
                // When j() is true, both branches return a completed SessionResult(-100) without
                // running the wrapped task. Otherwise e0 chains a ResultHandler onto the wrapped
                // task's future. Type 1 expects an IndexedCallback argument and mode 0, any other
                // type a FollowUpTask and mode 1.
                return sessionController.j() ? Futures.immediateFuture(new SessionResult(-100))
                        : V.O_2.e0((ListenableFuture) ((SessionTask) this.target).f(sessionController, controllerInfo, i),
                                new ResultHandler(sessionController, controllerInfo, (IndexedCallback) this.argument, 0));
            default:
                return sessionController.j() ? Futures.immediateFuture(new SessionResult(-100))
                        : V.O_2.e0((ListenableFuture) ((SessionTask) this.target).f(sessionController, controllerInfo, i),
                                new ResultHandler(sessionController, controllerInfo, (FollowUpTask) this.argument, 1));
        }
    }

    @Override
    public Object i(u2.h_2 task) {
        int i = this.type;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 12:
                // Passes 0L and the HashMap argument to handler.b along with the task.
                return ((s3.i_2) obj2).b(task, 0L, (HashMap) obj);
            case 13: {
                s3.i_2 handler = (s3.i_2) obj2;
                Date date = (Date) obj;
                handler.getClass();
                // A successful task records status -1 and the date's millisecond time. A failure
                // records 2 for r3.g_2 and 1 for any other exception. A failed task with no
                // exception writes nothing. The task itself is returned unchanged.
                if (task.h()) {
                    s3.o_2 metadata = handler.g;
                    // Writes are made under metadata.b's lock so concurrent status updates do not
                    // interleave.
                    synchronized (metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
                    }
                } else {
                    Exception e = task.e();
                    if (e != null) {
                        if (e instanceof r3.g_2) {
                            s3.o_2 metadata2 = handler.g;
                            synchronized (metadata2.b) {
                                metadata2.a.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            s3.o_2 metadata3 = handler.g;
                            synchronized (metadata3.b) {
                                metadata3.a.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                }
                return task;
            }
            default: {
                u2.p_2 connectionTask = (u2.p_2) obj;
                s3.m_2 client = (s3.m_2) obj2;
                f2.a_2 clock = client.p;
                // Stays true while the stream failed in a way that should be retried after backoff.
                boolean retryable = true;
                InputStream inputStream = null;
                InputStream errorStream = null;
                Integer num = null;
                try {
                    try {
                        // A failed connection task is turned into an IOException, so it takes the
                        // same path as a network error.
                        if (!connectionTask.h()) {
                            throw new IOException(connectionTask.e());
                        }
                        client.f = (HttpURLConnection) connectionTask.f();
                        inputStream = client.f.getInputStream();
                        errorStream = client.f.getErrorStream();
                        num = client.f.getResponseCode();
                        // Only status 200 sets state 8, calls q.e(0, s3.o_2.g) and starts reading
                        // through the g built by j(f).
                        if (num.intValue() == 200) {
                            synchronized (client) {
                                client.c = 8;
                            }
                            client.q.e(0, s3.o_2.g);
                            client.g = client.j(client.f);
                            client.g.d();
                        }
                    } catch (IOException e2) {
                        if (client.e) {
                            synchronized (client) {
                                client.c = 8;
                            }
                        } else {
                            Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e2);
                        }
                    }
                } catch (Throwable th) {
                    client.b(inputStream, errorStream);
                    synchronized (client) {
                        client.b = false;
                    }
                    if (client.e || (num != null && !s3.m_2.d(num))) {
                        retryable = false;
                    }
                    if (retryable) {
                        clock.getClass();
                        client.k(new Date(System.currentTimeMillis()));
                    }
                    if (!retryable && num != null && num.intValue() != 200) {
                        String format2 = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", num);
                        String str2 = format2;
                        if (num.intValue() == 403) {
                            str2 = s3.m_2.f(client.f.getErrorStream());
                        }
                        client.g(new r3.h_2(str2, num.intValue(), 0));
                    } else {
                        client.h();
                    }
                    throw th;
                }
                client.b(inputStream, errorStream);
                synchronized (client) {
                    client.b = false;
                }
                // Retry is ruled out when e is set or when a status was read and d rejects it. A
                // null status keeps it retryable. For example, with e false and status 500 it
                // stays retryable only if d(500) is true.
                if (client.e || (num != null && !s3.m_2.d(num))) {
                    retryable = false;
                }
                if (retryable) {
                    // clock is only null-checked; the date passed to k comes from
                    // System.currentTimeMillis.
                    clock.getClass();
                    client.k(new Date(System.currentTimeMillis()));
                }
                // When the connection cannot be retried and a status other than 200 was read, g
                // receives an error carrying the status. For 403, the message text is replaced by
                // what f reads from the error stream.
                if (retryable || num == null || num.intValue() == 200) {
                    client.h();
                } else {
                    // For example, a non-retryable status 503 produces the message ending "HTTP
                    // status code: 503".
                    String format = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", num);
                    String str = format;
                    if (num.intValue() == 403) {
                        str = s3.m_2.f(client.f.getErrorStream());
                    }
                    client.g(new r3.h_2(str, num.intValue(), 0));
                }
                // Connection and reader are dropped only here on the normal path, after the
                // listeners have been notified.
                client.f = null;
                client.g = null;
                return h2.a_2.t(null);
            }
        }
    }

    @Override
    public u2.p_2 o(Object obj) {
        s3.d_2 handler = (s3.d_2) this.target;
        s3.f_2 container = (s3.f_2) this.argument;
        // Stores a completed task holding container in handler.c under handler's lock, then
        // returns a separate completed task for the same container.
        synchronized (handler) {
            handler.c = h2.a_2.t(container);
        }
        return h2.a_2.t(container);
    }

    @Override
    public Object run_2() throws IOException {
        switch (this.type) {
            case 6:
                // Type 6 opens a connection for the URL argument through target's a. Any other
                // type forwards a response-started event with the converted info and returns null.
                return ((l5.h_2) this.target).a.openConnection((URL) this.argument);
            default: {
                UrlResponseInfo urlResponseInfo = (UrlResponseInfo) this.argument;
                l5.q_2 callback = (l5.q_2) this.target;
                callback.getClass();
                callback.a.onResponseStarted(callback.b, l5.t_2.b(urlResponseInfo));
                return null;
            }
        }
    }

    public void run() {
        k0.r_2 renderer = (k0.r_2) this.target;
        AtomicInteger counter = renderer.a0;
        a0.e_2 e = renderer.U;
        // Stores y's result for the argument, renderer.U and 0 into a0; the atomic set makes the
        // new count visible to other threads.
        counter.set(renderer.y((R3.o_2) this.argument, e, 0));
    }
}
