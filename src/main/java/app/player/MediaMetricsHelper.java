/*
 * Static pass-through helpers for the android.media.metrics and picture-in-picture builders. Each
 * method makes exactly one constructor or setter call on the builder it is given. A caller creates
 * a TrackChangeEvent.Builder or PlaybackMetrics.Builder here, applies the setters it needs, and
 * calls build itself. Nothing is cached or shared between calls.
 */
package app.player;

import android.app.PictureInPictureParams;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

/**
 * Declared abstract and holding only static methods, so it works as a namespace and is not
 * instantiated.
 */
public abstract class MediaMetricsHelper {

   public static void setBitrate(TrackChangeEvent.Builder builder, int bitrate) {
      builder.setBitrate(bitrate);
   }

   /**
    * Always passes false; no helper here turns seamless resize back on.
    */
   public static void disableSeamlessResize(PictureInPictureParams.Builder builder) {
      builder.setSeamlessResizeEnabled(false);
   }

   public static TrackChangeEvent.Builder newTrackChangeEventBuilder(int trackType) {
      return new TrackChangeEvent.Builder(trackType);
   }

   public static void setChannelCount(TrackChangeEvent.Builder builder, int channelCount) {
      builder.setChannelCount(channelCount);
   }

   public static void setCodecName(TrackChangeEvent.Builder builder, String codecName) {
      builder.setCodecName(codecName);
   }

   public static void setContainerMimeType(
         TrackChangeEvent.Builder builder, String containerMimeType) {
      builder.setContainerMimeType(containerMimeType);
   }

   public static void setHeight(TrackChangeEvent.Builder builder, int height) {
      builder.setHeight(height);
   }

   public static void setSampleMimeType(TrackChangeEvent.Builder builder, String sampleMimeType) {
      builder.setSampleMimeType(sampleMimeType);
   }

   public static void setVideoFrameRate(TrackChangeEvent.Builder builder, float videoFrameRate) {
      builder.setVideoFrameRate(videoFrameRate);
   }

   public static void setWidth(TrackChangeEvent.Builder builder, int width) {
      builder.setWidth(width);
   }

   /**
    * This setter and setSeamlessResizeEnabled exist only from API 31, so callers must check the
    * SDK level first, as buildPictureInPictureParams does.
    */
   public static void setAutoEnterEnabled(PictureInPictureParams.Builder builder, boolean enabled) {
      builder.setAutoEnterEnabled(enabled);
   }

   public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
      return new PlaybackMetrics.Builder();
   }

   /**
    * The on and off variants replace a boolean parameter with the two fixed track-state constants.
    */
   public static void setTrackStateOn(TrackChangeEvent.Builder builder) {
      builder.setTrackState(TrackChangeEvent.TRACK_STATE_ON);
   }

   public static void setTrackStateOff(TrackChangeEvent.Builder builder) {
      builder.setTrackState(TrackChangeEvent.TRACK_STATE_OFF);
   }

   public static void setLanguageRegion(TrackChangeEvent.Builder builder, String languageRegion) {
      builder.setLanguageRegion(languageRegion);
   }

   public static void setTrackChangeReason(
         TrackChangeEvent.Builder builder, int trackChangeReason) {
      builder.setTrackChangeReason(trackChangeReason);
   }
}
