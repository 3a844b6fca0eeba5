// Stand-in for Crashlytics NDK's component registrar.
package com.google.firebase.crashlytics.ndk;

public final class CrashlyticsNdkRegistrar {
}
