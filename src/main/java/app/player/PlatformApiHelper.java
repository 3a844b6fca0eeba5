/*
 * Static wrappers that each make one framework call: creating picture-in-picture and audio-focus
 * builders, enabling StrictMode unbuffered-I/O detection, looking up a notification channel by a
 * fixed id, registering a receiver, building a locale range, fetching the sRGB color space and
 * marking a view important for autofill. noOp does nothing.
 */
package app.player;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.os.StrictMode;
import android.view.View;

import java.util.Locale;

public abstract class PlatformApiHelper {

   public static PictureInPictureParams.Builder newPictureInPictureParamsBuilder() {
      return new PictureInPictureParams.Builder();
   }

   public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
      // Returns null when the manager has no channel with this id.
      return manager.getNotificationChannel("com.google.android.gms.availability");
   }

   public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
      builder.detectUnbufferedIo();
   }

   public static void noOp() {}

   public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int focusGain) {
      return new AudioFocusRequest.Builder(focusGain);
   }

   public static Intent registerReceiverWithFlags(
         Context context, V.v_2 receiver, IntentFilter filter) {
      // RECEIVER_NOT_EXPORTED stops other apps from sending broadcasts to this receiver. The
      // returned Intent is a matching sticky broadcast, or null if there is none.
      return context.registerReceiver(
            receiver, filter, Context.RECEIVER_NOT_EXPORTED);
   }

   public static Locale.LanguageRange newLanguageRange(String range) {
      return new Locale.LanguageRange(range);
   }

   public static ColorSpace getSrgbColorSpace() {
      return ColorSpace.get(ColorSpace.Named.SRGB);
   }

   public static void markImportantForAutofill(I3.n_2 view) {
      view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
   }
}
