// Stand-in for Firebase Sessions' registrar. Firebase is not part of this app: no component is made.
package com.google.firebase.sessions;

public final class FirebaseSessionsRegistrar {
    private FirebaseSessionsRegistrar() {
    }

    public static Object a(L2.t_2 container) {
        return null;
    }

    public static Object b(L2.t_2 container) {
        return null;
    }
}
