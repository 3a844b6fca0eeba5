// Stand-in for Firebase's common registrar: a(name) makes a value safe to report (no spaces or slashes).
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
