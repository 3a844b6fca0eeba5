/*
 * One class whose four untyped fields (flag, shared, target, stash) mean different things
 * depending on the constructor used. The roles are a cached SharedPreferences string, a
 * track-output wrapper that wraps type-3 tracks, spatializer state, a session guard built on a
 * ring buffer and atomic references, a license and provisioning request builder, and
 * picture-in-picture control. Each method casts the fields to the types its own constructor
 * stored, so calling it on an instance built for another role can fail those casts. In the
 * picture-in-picture role, target is read as the activity, shared as the aspect Rational and flag
 * as the auto-enter setting.
 */
package app.player;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Spatializer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Rational;
import android.util.SparseArray;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.net.MediaType;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import q2.b0_2;

public final class PlaybackController implements S3.h_2, x0.p_2, g0.B_2 {

   public boolean flag;
   public Object shared;
   public Object target;
   public Object stash;

   /**
    * Preference role: shared holds owner, from which the preferences are fetched on every access,
    * and target holds the key. flag and stash together form the one-shot read cache used by
    * getStoredString.
    */
   public PlaybackController(b0_2 owner, String key) {
      Objects.requireNonNull(owner);
      shared = owner;
      b2.x_2.d(key);
      target = key;
   }

   /**
    * Track-output role: calls are forwarded to delegate, and stash keeps the provider handed to
    * every wrapper. shared maps each track id to the wrapper that o created for it.
    */
   public PlaybackController(
         x0.p_2 delegate,
         U0.j_2 provider) {
      target = delegate;
      stash = provider;
      shared = new SparseArray<>();
   }

   /**
    * Spatializer role: when an AudioManager is available and disabled is not TRUE, the spatializer
    * goes in target and flag records whether its immersive audio level is non-zero. runnable is
    * wrapped as a state-change listener kept in shared. Otherwise all four fields are cleared.
    */
   public PlaybackController(Context context, Runnable runnable, Boolean disabled) {
      AudioManager manager;
      if (context == null) {
         manager = null;
      } else {
         manager = T.j_2.x(context);
      }
      if (manager != null && (disabled == null || !disabled)) {
         Spatializer spatializer = manager.getSpatializer();
         target = spatializer;
         flag = spatializer.getImmersiveAudioLevel() != 0;
         // Looper.myLooper() is null on a thread without a looper, so this constructor must run on
         // a looper thread or requireNonNull throws.
         Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
         stash = handler;
         u0.c_2 listener = new u0.c_2(runnable);
         shared = listener;
         spatializer.addOnSpatializerStateChangedListener(new b0.B_2(1, handler), listener);
         return;
      }
      target = null;
      flag = false;
      stash = null;
      shared = null;
   }

   public PlaybackController() {}

   /**
    * Clears the callback that c stored, whatever value is passed.
    */
   @Override
   public void a(Object value) {
      stash = null;
   }

   @Override
   public void c(Object value, S3.g_2 callback) {
      stash = callback;
   }

   /**
    * Forwards to the delegate. Then, if o has seen a type other than 3 or 5, it sets i on every
    * wrapper created so far.
    */
   @Override
   public void d() {
      ((x0.p_2) target).d();
      if (flag) {
         for (int i = 0; i < ((SparseArray) shared).size(); i++) {
            ((U0.n_2) ((SparseArray) shared).valueAt(i)).i = true;
         }
      }
   }

   /**
    * Session role: target holds the ring buffer (8192 when z is true, 1024 otherwise) with a mark
    * that starts false. stash holds the single pending dispatch task, or null when none is queued.
    */
   public PlaybackController(X2.d_2 owner, boolean z) {
      shared = owner;
      stash = new AtomicReference(null);
      flag = z;
      T2.e_2 ringBuffer = new T2.e_2(z ? 8192 : 1024);
      target = new AtomicMarkableReference(ringBuffer, false);
   }

   /**
    * Computes an aspect ratio, stores it in shared for buildPictureInPictureParams, and asks the
    * activity to enter picture-in-picture. Any throwable from that call is caught and reported as
    * false.
    */
   public boolean enterPictureInPictureMode(int width, int height) {
      Activity activity = (I3.d_2) target;

      if (activity == null
              || !isPictureInPictureSupported()
              || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
         return false;
      }

      Rational ratio;

      // Ratios are clamped to between 100:239 and 239:100. For example, 1920x1080 gives about 1.78
      // and is kept as 1920/1080, while 3000x1000 gives 3.0 and becomes 239/100. A zero or
      // negative size falls back to 16:9.
      if (width > 0 && height > 0) {
         double aspect = (double) width / height;

         if (aspect > 2.39d) {
            // clamp wide
            ratio = new Rational(239, 100);
         } else if (aspect < 1.0d / 2.39d) {
            // clamp tall
            ratio = new Rational(100, 239);
         } else {
            // free aspect (auto)
            ratio = new Rational(width, height);
         }

      } else {
         // fallback default
         ratio = new Rational(16, 9);
      }

      shared = ratio;

      Object result;

      try {
         result = activity.enterPictureInPictureMode(buildPictureInPictureParams());
      } catch (Throwable t) {
         result = ResultKt.createFailure(t);
      }

      // A caught throwable becomes a Result.Failure and maps to false; otherwise the Boolean
      // returned by the activity is unboxed.
      return result instanceof Result.Failure
              ? false
              : (boolean) result;
   }

   /**
    * True only from API 26, with a non-null target whose package manager reports the
    * picture-in-picture system feature.
    */
   public boolean isPictureInPictureSupported() {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
         return false;
      }
      Context context = (I3.d_2) target;
      if (context == null) {
         return false;
      }
      PackageManager packageManager = context.getPackageManager();
      return packageManager != null
          && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    /**
     * Re-sends the params built from the ratio last stored in shared. Failures are swallowed, so
     * callers cannot tell whether the update took effect.
     */
    public void updatePictureInPictureParams() {
      Activity activity = (I3.d_2) target;
      if (activity == null
          || !isPictureInPictureSupported()
          || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return;
      }
      try {
        activity.setPictureInPictureParams(buildPictureInPictureParams());
      } catch (Throwable t) {
        ResultKt.createFailure(t);
      }
    }

    /**
     * From API 31, auto-enter follows flag and seamless resize is always turned off; below that,
     * only the aspect ratio is set.
     */
    public PictureInPictureParams buildPictureInPictureParams() {
      PictureInPictureParams.Builder builder =
          PlatformApiHelper.newPictureInPictureParamsBuilder().setAspectRatio((Rational) shared);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        MediaMetricsHelper.setAutoEnterEnabled(builder, flag);
        MediaMetricsHelper.disableSeamlessResize(builder);
      }
      PictureInPictureParams params = builder.build();
      Intrinsics.checkNotNullExpressionValue(params, "build(...)");
      return params;
    }

    /**
     * Does nothing when the requested state already matches flag. flag is updated at once on the
     * calling thread, while the posted task (built with 0 to enable or 1 to disable) runs later on
     * the main looper.
     */
    public void setAutoEnterPip(boolean enabled) {
      if (enabled == flag) {
        return;
      }
      // shared holds the ratio here, so the update is posted on the main thread.
      V.J dispatcher = new V.J(new Handler(Looper.getMainLooper()));
      if (enabled) {
        dispatcher.e(new T.a_2(this, 0));
        flag = true;
      } else {
        dispatcher.e(new T.a_2(this, 1));
        flag = false;
      }
    }

    @Override
    public void g(x0.A_2 a2) {
      ((x0.p_2) target).g(a2);
    }

   /**
    * Returns false only when ro.b(file, token) returns false. Otherwise it marks the buffer
    * reference true under the instance lock and tries to install one dispatch task. If a task is
    * already pending, no second one is queued, and true is returned either way.
    */
   public boolean acquireSession(String file, String token) {
      synchronized (this) {
         T2.e_2 ro = (T2.e_2) ((AtomicMarkableReference) target).getReference();
         if (!ro.b(file, token)) return false;
         ((AtomicMarkableReference) target)
               .set((T2.e_2) ((AtomicMarkableReference) target).getReference(), true);
      }
      DispatchTask dispatchTask = new DispatchTask(7, this);
      AtomicReference ref = (AtomicReference) stash;
      // compareAndSet fails while a task is pending. The loop retries only if stash became null in
      // between, so a task that finished at that moment does not cause the new dispatch to be
      // dropped.
      do {
         if (ref.compareAndSet(null, dispatchTask)) {
            S2.c_2 handler = (S2.c_2) ((X2.d_2) shared).z;
            handler.b.a(dispatchTask);
            return true;
         }
      } while (ref.get() == null);
      return true;
   }

   /**
    * License role: adTagUri, kept in stash, is the fallback license URL used by p, and flag forces
    * that fallback. shared collects extra request headers. When flag is true the URL must be
    * non-empty, or checkArgument throws IllegalArgumentException.
    */
   public PlaybackController(String adTagUri, boolean debugEnabled, X.y_2 factory) {
      Preconditions.checkArgument(!debugEnabled || !TextUtils.isEmpty(adTagUri));
      target = factory;
      stash = adTagUri;
      shared = new HashMap();
      flag = debugEnabled;
   }

   /**
    * Retrieves the stored String value for the given key by fetching and caching it from SharedPreferences.
    *
    * <p>This method checks whether the value for the key has been previously retrieved; if not, it fetches
    * the value from SharedPreferences, caches it, and returns it. If the value is already cached, it returns
    * the cached value without re-fetching.
    *
    * @return the cached or freshly retrieved String value from SharedPreferences, or null if the key does not exist
    */
   public String getStoredString() {
      // flag records that the read has happened, so a missing key is cached as null and not read
      // again.
      if (!flag) {
         flag = true;
         SharedPreferences prefs = ((b0_2) shared).j0();
         stash = prefs.getString((String) target, null);
      }
      return (String) stash;
   }

   /**
    * Stores the given String in SharedPreferences under the provided key.
    *
    * <p>This method creates an editor from SharedPreferences, adds the String with the key,
    * and applies the changes asynchronously.
    */
   public void setStoredString(String value) {
      // Writes through apply and refreshes stash but leaves flag as it is. If nothing was read
      // yet, the next getStoredString reads the preferences, which already hold the new value in
      // memory after apply.
      SharedPreferences prefs = ((b0_2) shared).j0();
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString((String) target, value);
      editor.apply();
      this.stash = value;
   }

   /**
    * Any type other than 3 or 5 sets flag, which d later acts on. Type 3 outputs are wrapped once
    * per id and cached, so calling o(2, 3) twice returns the same wrapper; every other type goes
    * straight to the delegate.
    */
   @Override
   public x0.H o(int id, int type) {
      if (type != 3 && type != 5) {
         flag = true;
      }

      x0.p_2 output = (x0.p_2) target;
      if (type != 3) {
         return output.o(id, type);
      }

      SparseArray outputs = (SparseArray) shared;
      U0.n_2 embeddedOutput = (U0.n_2) outputs.get(id);

      if (embeddedOutput != null) {
         return embeddedOutput;
      }

      embeddedOutput = new U0.n_2(output.o(id, type), (U0.j_2) stash);
      outputs.put(id, embeddedOutput);
      return embeddedOutput;
   }

   /**
    * The license URL is keyRequest.b, unless that is empty or flag is set, in which case stash is
    * used. With no URL at all, it throws g0.C_2 built around an empty-URI request and a "No
    * license URL" cause.
    */
   @Override
   public g0.A_2 p(UUID uuid, g0.s keyRequest) throws g0.C_2 {
      String defaultUrl = keyRequest.b;
      if (flag || TextUtils.isEmpty(defaultUrl)) {
         defaultUrl = (String) stash;
      }
      if (TextUtils.isEmpty(defaultUrl)) {
         Map mUrl = Collections.EMPTY_MAP;
         Uri uri = Uri.EMPTY;
         Preconditions.checkNotNull(uri, "The uri must be set.");
         X.o_2 dataSpec = new X.o_2(uri, 1, null, mUrl, 0L, -1L, null, 0);
         IllegalStateException exc = new IllegalStateException("No license URL");
         ImmutableMap prioritisedAlternatives = ImmutableMap.of();
         g0.C_2 exception = new g0.C_2(dataSpec, uri, prioritisedAlternatives, 0L, exc);
         throw exception;
      } else {
         HashMap requestProperties = new HashMap<>();
         // Content-Type depends on the scheme UUID: S.k_2.f gets text/xml plus a SOAPAction
         // header, S.k_2.d gets application/json, and any other gets application/octet-stream.
         String str = S.k_2.f.equals(uuid) ?
                 "text/xml" :
                 (S.k_2.d.equals(uuid) ? "application/json" : "application/octet-stream");
         requestProperties.put("Content-Type", str);
         if (S.k_2.f.equals(uuid)) {
            requestProperties.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
         }
         // Headers in shared are copied after the defaults under the map's lock, so an entry with
         // the same name replaces the default.
         synchronized (shared) {
            requestProperties.putAll((Map) shared);
         }

         return v1.a_2.l(((X.y_2) target).a(), defaultUrl, keyRequest.a, requestProperties);
      }
   }

   /**
    * Wraps the raw provisioning bytes in a JSON body of the form {"signedRequest":"..."} and posts
    * it with a JSON content type and an explicit Content-Length. For a 10-byte request the prefix
    * adds 18 bytes and the suffix 2, so the body and Content-Length are both 30.
    */
   @Override
   public g0.A_2 x(g0.t_2 provisionRequest) throws g0.C_2 {
      String provisionUrl = provisionRequest.b;
      byte[][] byteArray =
              new byte[3][];
      byteArray[0] = "{\"signedRequest\":\"".getBytes(StandardCharsets.UTF_8);
      byteArray[1] = provisionRequest.a;
      byteArray[2] = "\"}".getBytes(StandardCharsets.UTF_8);
      long lengthCalc = 0L;
      for (int i = 0; i < 3; i++) {
         lengthCalc += (long) byteArray[i].length;
      }
      int lengthInt = (int) lengthCalc;
      // The lengths are summed as a long and checked to fit an int before the array is allocated,
      // so an oversized request fails with IllegalArgumentException rather than a negative array
      // size.
      Preconditions.checkArgument(lengthCalc == (long) lengthInt, "the total number of elements (%s) in the arrays must fit in an int", lengthCalc);

      byte[] body = new byte[lengthInt];
      int destPos = 0;

      for (int i = 0; i < 3; ++i) {
         byte[] nextBlock = byteArray[i];
         System.arraycopy(nextBlock, 0, body, destPos, nextBlock.length);
         destPos += nextBlock.length;
      }
      X.h_2 dataSource = ((X.y_2) target).a();
      MediaType mediaType = MediaType.JSON_UTF_8;
      String jUrlString = mediaType.toString();
      String strCl = String.valueOf(body.length);

      ImmutableMap headers = ImmutableMap.of("Content-Type", jUrlString, "Content-Length", strCl);

      return v1.a_2.l(dataSource, provisionUrl, body, headers);
   }
}
