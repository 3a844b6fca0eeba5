// Stand-in for Crashlytics NDK's entry object: holds the native handler; e is the last one made.
package com.google.firebase.crashlytics.ndk;

public final class FirebaseCrashlyticsNdk {
    public static FirebaseCrashlyticsNdk e;
    public final b_2 handler;
    public final boolean installHandlerEarly;

    public FirebaseCrashlyticsNdk(b_2 handler, boolean installHandlerEarly) {
        this.handler = handler;
        this.installHandlerEarly = installHandlerEarly;
    }
}
