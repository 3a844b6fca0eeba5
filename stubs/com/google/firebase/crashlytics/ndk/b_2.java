// Stand-in for Crashlytics NDK's crash-files handler: holds its context, native API and file store.
package com.google.firebase.crashlytics.ndk;

import android.content.Context;

public final class b_2 {
    public final Context context;
    public final JniNativeApi nativeApi;
    public final X2.d_2 files;

    public b_2(Context context, JniNativeApi nativeApi, X2.d_2 files) {
        this.context = context;
        this.nativeApi = nativeApi;
        this.files = files;
    }
}
