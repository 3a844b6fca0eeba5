// Stand-in for Crashlytics NDK's JNI bridge; no native library is loaded in this app.
package com.google.firebase.crashlytics.ndk;

import android.content.Context;

public final class JniNativeApi {
    public final Context context;

    public JniNativeApi(Context context) {
        this.context = context;
    }
}
