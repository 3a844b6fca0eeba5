// Stand-in for Firebase Installations' registrar. Firebase is not part of this app: no component is made.
package com.google.firebase.installations;

public final class FirebaseInstallationsRegistrar {
    private FirebaseInstallationsRegistrar() {
    }

    public static Object a(L2.t_2 container) {
        return null;
    }
}
