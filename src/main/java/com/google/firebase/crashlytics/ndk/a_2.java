/*
 * Builds the NDK crash-reporting component when a dependency container asks for it: it takes the
 * Context from the container, checks for a Unity version resource, and wraps a JniNativeApi and
 * two other helpers into a FirebaseCrashlyticsNdk.
 */
package com.google.firebase.crashlytics.ndk;

import L2.t_2;

import R2.h_2;

import android.content.Context;

public final class a_2 implements L2.e_2 {
    public final CrashlyticsNdkRegistrar x;

    public a_2(CrashlyticsNdkRegistrar registrar) {
        this.x = registrar;
    }

    @Override
    public final Object d(t_2 container) {
        Context context = (Context) container.a(Context.class);
        // True when the app does not declare a Unity version resource.
        boolean noUnityVersion = !(h_2.f(context, "com.google.firebase.crashlytics.unity_version", "string") != 0);
        b_2 nativeHandler = new b_2(context, new JniNativeApi(context), new X2.d_2(context));
        // The new instance is also kept in the static field e, so code reading that field sees the
        // instance built here.
        return FirebaseCrashlyticsNdk.e = new FirebaseCrashlyticsNdk(nativeHandler, noUnityVersion);
    }
}
