// Stand-in for Cronet's CronetEngine: the builder records its options; the engine keeps them
// (the requests themselves go through cronetsource's HttpURLConnection source).
package org.chromium.net;

import android.content.Context;

public final class CronetEngine {
    public final Builder options;

    private CronetEngine(Builder options) {
        this.options = options;
    }

    public static final class Builder {
        public final Context context;
        public boolean http2;
        public boolean quic;
        public boolean brotli;
        public String storagePath;
        public int httpCacheMode;
        public long httpCacheMaxSize;

        Builder(Context context) {
            this.context = context;
        }

        public Builder enableHttp2(boolean enabled) {
            http2 = enabled;
            return this;
        }

        public Builder enableQuic(boolean enabled) {
            quic = enabled;
            return this;
        }

        public Builder enableBrotli(boolean enabled) {
            brotli = enabled;
            return this;
        }

        public Builder setStoragePath(String path) {
            storagePath = path;
            return this;
        }

        /**
         * Stores any mode and size without checks, unlike Cronet, which rejects a disk cache mode
         * when no storage path has been set.
         */
        public Builder enableHttpCache(int mode, long maxSize) {
            httpCacheMode = mode;
            httpCacheMaxSize = maxSize;
            return this;
        }

        /**
         * Only wraps the recorded options; Cronet's builder starts an engine that serves requests.
         */
        public CronetEngine build() {
            return new CronetEngine(this);
        }
    }
}
