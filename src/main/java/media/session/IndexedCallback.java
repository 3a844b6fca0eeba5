/*
 * Holds one int type that every interface method below switches on, so a single class serves as an
 * extractor factory, component factory, session task, task continuation and consumer. Each method
 * reads only the type; the extra constructor arguments are dropped. The extractor path loads FLAC
 * or MIDI extractor constructors by reflection. The component path delegates to registrar
 * factories or builds a q3.b_2 around a lazily created shared q3.c_2. The consumer path casts its
 * argument per type and calls one method on it.
 */
package media.session;

import com.google.common.util.concurrent.Futures;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class IndexedCallback implements SessionTask, V.j_2, L2.e_2, u2.g_2, x0.q_2 {
    public final int type;

    public IndexedCallback(int i) {
        this.type = i;
    }

    @Override
    public x0.n_2[] b() {
        // A new one-element array and extractor are built on every call, so callers never share an
        // extractor instance.
        return new x0.n_2[]{new y0.a_2()};
    }

    /**
     * Type 23 yields the FLAC extractor's int-argument constructor only when the FLAC library
     * reports itself available, and null otherwise. Any other type yields the MIDI extractor's
     * no-argument constructor. Lookup failures propagate as the declared checked exceptions, and
     * asSubclass throws ClassCastException if the loaded class is not an x0.n_2.
     */
    public Constructor createExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int i = this.type;
        if (i == 23) {
            // Boolean.TRUE.equals treats a null or non-Boolean return from isAvailable as
            // unavailable, rather than throwing on unboxing.
            if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null, new Object[0]))) {
                return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(x0.n_2.class).getConstructor(Integer.TYPE);
            }
            return null;
        } else {
            return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(x0.n_2.class).getConstructor(new Class[0]);
        }
    }

    @Override
    public Object d(L2.t_2 container) {
        switch (this.type) {
            case 15:
                return FirebaseInstallationsRegistrar.a(container);
            case 17:
                // Collects every q3.a_2 component registered in the container; the set is passed
                // unchanged to q3.b_2.
                Set c = container.c(L2.r_2.a(q3.a_2.class));
                q3.c_2 instance = q3.c_2.z;
                // Double-checked initialization: the first read skips the lock once the instance
                // exists, and the second read inside the lock stops two threads from each creating
                // one.
                if (instance == null) {
                    synchronized (q3.c_2.class) {
                        instance = q3.c_2.z;
                        if (instance == null) {
                            instance = new q3.c_2(0);
                            q3.c_2.z = instance;
                        }
                    }
                }
                return new q3.b_2(c, instance);
            case 21:
                return FirebaseSessionsRegistrar.b(container);
            default:
                return FirebaseSessionsRegistrar.a(container);
        }
    }

    @Override // media.session.SessionTask
    public Object f(SessionController sessionController, ControllerInfo controllerInfo, int i) {
        switch (this.type) {
            case 0:
            case 3:
            case 5:
                // getClass() serves only as a null check, so a null controller fails with
                // NullPointerException before the ClassCastException.
                sessionController.getClass();
                throw new ClassCastException();
            default:
                // For all other types the controller records controllerInfo and null-checks its e
                // field, then returns an already completed future whose result code is -6.
                sessionController.r(controllerInfo);
                sessionController.e.getClass();
                return Futures.immediateFuture(new SessionResult(-6));
        }
    }

    @Override
    public u2.p_2 o(Object obj) {
        return h2.a_2.t(null);
    }

    @Override
    public void accept(Object obj) {
        switch (this.type) {
            case 1:
                ((SessionState) obj).s();
                return;
            case 2:
                ((SessionState) obj).a();
                return;
            case 4:
                SessionState sessionState = (SessionState) obj;
                sessionState.j0();
                b0.C_2 playerEngine = sessionState.engine;
                playerEngine.getClass();
                playerEngine.L0(0, Integer.MAX_VALUE);
                return;
            case 6:
                ((SessionState) obj).f0();
                return;
            case 7:
                ((SessionState) obj).I();
                return;
            case 8:
                ((SessionState) obj).L();
                return;
            case 10:
                ((SessionState) obj).H();
                return;
            case 11:
                ((SessionState) obj).F();
                return;
            case 12:
                ((SessionState) obj).g();
                return;
            case 16:
                ((n0.b0_2) obj).b.release();
                return;
            // Every type without its own case ends here, including 9, 13, 14, 15, 17, 21 and 23,
            // so for those obj must be an ExecutorService or the cast throws.
            default:
                ((ExecutorService) obj).shutdown();
                return;
        }
    }

    /**
     * Both extra-argument constructors keep only the type; the object, string and source arguments
     * are discarded.
     */
    public IndexedCallback(int i, Object obj) {
        this.type = i;
    }

    public IndexedCallback(String str, SessionSource source, int i) {
        this.type = i;
    }
}
