/*
 * Picks video tracks adaptively while honouring a quality limit held in the shared SelectionState
 * and guarding against throughput drops. selectCheckpointIndex turns that limit into a forced
 * track index; while one exists, getSelectedIndex and getSelectionReason report it in place of the
 * parent's choice. The canSelectFormat override gates candidates by the state's lockedTrack cap, a
 * startup rule before the first update, and afterwards a temporary cap plus a bandwidth fraction.
 * updateSelectedTrack and shouldCancelChunkLoad set that temporary cap after a downswitch or an
 * abandoned chunk. evaluateQueueSize trims queued chunks only after the state's revision changes.
 */
package app.player;

import S.Format;
import S.TrackGroup;

import android.os.SystemClock;

import androidx.media3.common.C;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import o0.Chunk;
import o0.MediaChunk;
import o0.MediaChunkIterator;
import q0.AdaptiveTrackSelection;
import r0.BandwidthMeter;

public final class ThroughputTrackSelection extends AdaptiveTrackSelection {
   public final PlayerConfig config;
   public final SelectionState state;
   public final BandwidthMeter bandwidthMeter;
   /**
    * Starts at Integer.MAX_VALUE and is later set to a format's k value; canSelectFormat compares
    * trackBitrate against it only until suppressUntilMs passes.
    */
   public int blockedAboveIndex;
   /**
    * Deadline in elapsedRealtime milliseconds; its initial 0 means the cap above has no effect
    * until one is set.
    */
   public long suppressUntilMs;
   /**
    * Start of the last chunk abandoned in shouldCancelChunkLoad, so that chunk start is not
    * cancelled a second time.
    */
   public long lastLoadStartUs;
   /**
    * Last state.revision seen by evaluateQueueSize; the queue is only reconsidered when the
    * revision differs.
    */
   public int lastUpdateCount;
   /**
    * Copied on each update so canSelectFormat can weigh the buffer level.
    */
   public long bufferedDurationUs;
   /**
    * False until the first updateSelectedTrack returns; it switches canSelectFormat from the
    * startup rule to the running rules.
    */
   public boolean initialized;

   public ThroughputTrackSelection(TrackGroup group, int[] tracks, BandwidthMeter meter, PlayerConfig config, SelectionState state, ImmutableList checkpoints) {
      super(group, tracks, meter, config.abrSampleIntervalMs, config.abrSampleMinBytes, config.abrSampleMinBytes, 1.0F, checkpoints, q0.d_2.g);
      Intrinsics.checkNotNullParameter(group, "group");
      Intrinsics.checkNotNullParameter(tracks, "tracks");
      Intrinsics.checkNotNullParameter(meter, "meter");
      Intrinsics.checkNotNullParameter(checkpoints, "checkpoints");
      this.config = config;
      this.state = state;
      this.bandwidthMeter = meter;
      // Seeding with the current revision means a revision that already existed at construction
      // never triggers queue trimming.
      this.lastUpdateCount = state.revision;
      this.blockedAboveIndex = 2147483647;
      this.lastLoadStartUs = C.TIME_UNSET;
   }

   @Override
   public final void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, MediaChunkIterator[] mediaChunkIterators) {
      Intrinsics.checkNotNullParameter(queue, "queue");
      this.bufferedDurationUs = bufferedDurationUs;
      // The lock below needs no forced index both before and after the parent update, so a drop
      // caused by the quality limit starting or ending is not treated as a throughput downswitch.
      boolean wasForced = this.selectCheckpointIndex() != null;
      int previousIndex = this.getSelectedIndex();
      Format[] formats = this.formats;
      // getSelectedIndex can return the forced index, so previousBitrate comes from whichever
      // index it reports.
      int previousBitrate = formats[previousIndex].k;
      super.updateSelectedTrack(playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators);
      // Set only after the parent update, so the first update still runs under the startup rule in
      // canSelectFormat.
      this.initialized = true;
      int newBitrate = formats[this.getSelectedIndex()].k;
      // Example: a drop from 3000000 to 1200000 with abrDownswitchLockMs 10000 sets the cap to
      // 1200000, so higher trackBitrate values are rejected for the next 10 s.
      if (!wasForced && this.selectCheckpointIndex() == null && newBitrate < previousBitrate) {
         this.blockedAboveIndex = newBitrate;
         this.suppressUntilMs = SystemClock.elapsedRealtime() + this.config.abrDownswitchLockMs;
      }
   }

   @Override
   public final boolean shouldCancelChunkLoad(long playbackPositionUs, Chunk loadingChunk, List queue) {
      Intrinsics.checkNotNullParameter(loadingChunk, "loadingChunk");
      Intrinsics.checkNotNullParameter(queue, "queue");
      PlayerConfig config = this.config;
      // Only media chunks are considered, only with abandonment enabled, and never while a forced
      // index exists.
      if (config.abrAbandonSegments && loadingChunk instanceof MediaChunk && this.selectCheckpointIndex() == null) {
         long lastStartUs = this.lastLoadStartUs;
         long chunkStartUs = loadingChunk.D;
         // A chunk whose start equals the last abandoned start is never abandoned again.
         if (chunkStartUs != lastStartUs) {
            int chunkBitrate = loadingChunk.A.k;
            int[] tracks = this.tracks;
            Format[] formats = this.formats;
            int lowestBitrate = formats[tracks.length - 1].k;
            // Unknown values (-1) skip the check, and a chunk at or below the last track's value
            // is never abandoned.
            if (chunkBitrate != -1 && lowestBitrate != -1 && chunkBitrate > lowestBitrate) {
               // Media buffered ahead of this chunk: the gap between the playback position and the
               // chunk start.
               long bufferUs = chunkStartUs - playbackPositionUs;
               if (bufferUs < config.abrBufferCriticalMs * 1000L) {
                  long chunkDurationUs = loadingChunk.E - chunkStartUs;
                  long bitrateEstimate = this.bandwidthMeter.g();
                  if (chunkDurationUs > 0L && bitrateEstimate > 0L) {
                     // Bits of the chunk still to load and the time they need at the estimated bitrate.
                     long remainingBits = chunkBitrate * chunkDurationUs / 1000000L - 8 * loadingChunk.F.y;
                     // Negative remainders clamp to zero. Example: 4000000 times a 4000000 us
                     // duration gives 16000000 bits; with nothing subtracted and bitrateEstimate
                     // 8000000, remainingUs is 2000000.
                     long remainingUs = (remainingBits >= 0L ? remainingBits : 0L) * 1000000L / bitrateEstimate;
                     // Abandons only when the rest takes longer than the buffer ahead and loading
                     // the whole chunk at the last track's value would be faster. Continuing the
                     // example with 500000 there: 500000*4000000/8000000 = 250000 us < 2000000, so
                     // it abandons if bufferUs < 2000000.
                     if (remainingUs > bufferUs && lowestBitrate * chunkDurationUs / bitrateEstimate < remainingUs) {
                        // Recording the start stops this chunk from being cancelled again on later
                        // calls.
                        this.lastLoadStartUs = chunkStartUs;
                        int length = tracks.length;
                        int trackIndex = 0;
                        int newCap;
                        // Scans from index 0 and takes the first known value below the chunk's; if
                        // none exists, the last track's value is used.
                        while (true) {
                           if (trackIndex >= length) {
                              newCap = formats[tracks.length - 1].k;
                              break;
                           }

                           newCap = formats[trackIndex].k;
                           if (newCap != -1 && newCap < chunkBitrate) {
                              break;
                           }

                           ++trackIndex;
                        }

                        // The new cap and deadline apply through canSelectFormat; true is returned
                        // only on this path.
                        this.blockedAboveIndex = newCap;
                        this.suppressUntilMs = SystemClock.elapsedRealtime() + config.abrDownswitchLockMs;
                        return true;
                     }
                  }
               }
            }
         }
      }

      return false;
   }

   @Override
   public final int evaluateQueueSize(long playbackPositionUs, List queue) {
      Intrinsics.checkNotNullParameter(queue, "queue");
      int revision = this.state.revision;
      // The revision is consumed on the first call after a change, so later calls keep the queue
      // even when nothing was dropped.
      if (revision == this.lastUpdateCount) {
         return queue.size();
      } else {
         this.lastUpdateCount = revision;
         Integer forcedIndex = this.selectCheckpointIndex();
         if (forcedIndex != null) {
            int forced = forcedIndex;
            // With forceLowest set the queue is kept whole.
            if (this.state.qualityLimit.forceLowest) {
               return queue.size();
            } else {
               Format format = this.formats[forced];
               Intrinsics.checkNotNullExpressionValue(format, "getFormat(...)");
               Integer firstIndex = null;
               int position = 0;
               Iterator iterator = queue.iterator();

               while(iterator.hasNext()) {
                  // Chunks starting less than 4 s after the playback position are always kept.
                  // Example: at 10 s with chunks starting at 10, 12, 14 and 16 s, firstIndex is 2.
                  if (((MediaChunk)iterator.next()).D - playbackPositionUs >= 4000000L) {
                     firstIndex = position;
                     break;
                  }

                  ++position;
               }

               // If no chunk is that far ahead, nothing is dropped.
               if (firstIndex == null) {
                  return queue.size();
               } else {
                  List remaining;
                  int count = firstIndex;
                  // position starts at 0, so this throw cannot be reached from the loop above.
                  if (firstIndex < 0) {
                     String message = ("Requested element count " + firstIndex + " is less than zero.").toString();
                     throw new IllegalArgumentException(message);
                  }

                  // Builds the tail of the queue from firstIndex to the end, copying with indexed
                  // access for random-access lists and a list iterator otherwise.
                  if (count == 0) {
                     remaining = CollectionsKt.toList(queue);
                  } else {
                     count = queue.size() - count;
                     if (count <= 0) {
                        remaining = EmptyList.INSTANCE;
                     } else if (count == 1) {
                        remaining = CollectionsKt.listOf(CollectionsKt.last(queue));
                     } else {
                        ArrayList copy = new ArrayList(count);
                        if (queue instanceof RandomAccess) {
                           int size = queue.size();

                           for(int i = firstIndex; i < size; ++i) {
                              copy.add(queue.get(i));
                           }
                        } else {
                           Iterator listIterator = queue.listIterator(firstIndex);

                           while(listIterator.hasNext()) {
                              copy.add(listIterator.next());
                           }
                        }

                        remaining = copy;
                     }
                  }

                  // If any chunk in the tail has an A unequal to the forced format, the queue is
                  // cut to firstIndex and the whole tail is discarded; otherwise the queue is
                  // kept.
                  if (!remaining.isEmpty()) {
                     Iterator remainingIterator = remaining.iterator();

                     while(remainingIterator.hasNext()) {
                        if (!Intrinsics.areEqual(((MediaChunk)remainingIterator.next()).A, format)) {
                           return firstIndex;
                        }
                     }
                  }

                  return queue.size();
               }
            }
         } else {
            return queue.size();
         }
      }
   }

   // Track forced by the quality limit: the lowest usable track, or the one with the locked height
   // (else the tallest below it, else the shortest above it); null if none applies or it is excluded.
   public final Integer selectCheckpointIndex() {
      QualityLimit limit = this.state.qualityLimit;
      long nowMs = SystemClock.elapsedRealtime();
      Integer index;
      if (limit.forceLowest) {
         int last = this.tracks.length - 1;
         // Walks indices from the last down to 0 and takes the first for which c returns false.
         IntProgressionIterator iterator = new IntProgressionIterator(last, ProgressionUtilKt.getProgressionLastElement(last, 0, -1), -1);
         index = null;

         while(iterator.hasNext()) {
            Integer candidate = (Integer)iterator.next();
            if (!this.c(candidate.intValue(), nowMs)) {
               index = candidate;
               break;
            }
         }
      } else {
         Integer lockHeight = limit.lockHeight;
         if (lockHeight != null) {
            int targetHeight = lockHeight;
            // Collects the x value of each format in track order, so list positions equal track
            // indices.
            IntRange range = RangesKt.until(0, this.tracks.length);
            ArrayList<Integer> heights = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
            IntIterator rangeIterator = range.iterator();

            while(rangeIterator.hasNext()) {
               int trackIndex = rangeIterator.nextInt();
               heights.add(Integer.valueOf(this.formats[trackIndex].x));
            }

            // An exact match takes the first index whose x equals the target.
            int exactIndex = 0;
            Iterator<Integer> heightIterator = heights.iterator();
            while(true) {
               if (!heightIterator.hasNext()) {
                  exactIndex = -1;
                  break;
               }

               if (heightIterator.next().intValue() == targetHeight) {
                  break;
               }

               ++exactIndex;
            }

            if (exactIndex >= 0) {
               index = exactIndex;
            } else {
               // Without a match, gathers indices whose x is known and below the target and keeps
               // the largest x. Example: heights [1080, 720, 480] and target 600 give 480.
               ArrayList<Integer> lowerIndices = new ArrayList<>();
               Iterator lowerIterator = CollectionsKt.getIndices(heights).iterator();

               while(lowerIterator.hasNext()) {
                  Integer candidate = (Integer)lowerIterator.next();
                  if (heights.get(candidate.intValue()) != -1 && heights.get(candidate.intValue()) < targetHeight) {
                     lowerIndices.add(candidate);
                  }
               }

               Integer closestLower = null;
               Iterator<Integer> lowerCandidates = lowerIndices.iterator();
               if (lowerCandidates.hasNext()) {
                  closestLower = lowerCandidates.next();
                  int bestHeight = heights.get(closestLower.intValue());

                  while(lowerCandidates.hasNext()) {
                     Integer candidate = lowerCandidates.next();
                     int height = heights.get(candidate.intValue());
                     if (bestHeight < height) {
                        closestLower = candidate;
                        bestHeight = height;
                     }
                  }
               }

               // Maps the chosen height back to its first position, so among duplicate heights the
               // earlier track wins.
               if (closestLower != null) {
                  int bestHeight = heights.get(closestLower.intValue());
                  int found = -1;
                  int position = 0;

                  for(Integer height : heights) {
                     if (height.intValue() == bestHeight) {
                        found = position;
                        break;
                     }

                     ++position;
                  }

                  index = found;
               } else {
                  // If nothing is below, takes the smallest known height above the target.
                  // Example: target 240 with [1080, 720, 480] gives 480 at index 2.
                  ArrayList<Integer> higherIndices = new ArrayList<>();
                  Iterator higherIterator = CollectionsKt.getIndices(heights).iterator();

                  while(higherIterator.hasNext()) {
                     Integer candidate = (Integer)higherIterator.next();
                     if (heights.get(candidate.intValue()) != -1 && heights.get(candidate.intValue()) > targetHeight) {
                        higherIndices.add(candidate);
                     }
                  }

                  Integer closestHigher = null;
                  Iterator<Integer> higherCandidates = higherIndices.iterator();
                  if (higherCandidates.hasNext()) {
                     closestHigher = higherCandidates.next();
                     int bestHeight = heights.get(closestHigher.intValue());

                     while(higherCandidates.hasNext()) {
                        Integer candidate = higherCandidates.next();
                        int height = heights.get(candidate.intValue());
                        if (bestHeight > height) {
                           closestHigher = candidate;
                           bestHeight = height;
                        }
                     }
                  }

                  if (closestHigher != null) {
                     int bestHeight = heights.get(closestHigher.intValue());
                     int found = -1;
                     int position = 0;

                     for(Integer height : heights) {
                        if (height.intValue() == bestHeight) {
                           found = position;
                           break;
                        }

                        ++position;
                     }

                     index = found;
                  } else {
                     index = null;
                  }
               }
            }
         } else {
            index = null;
         }
      }

      // Any chosen index is checked with c again; when c returns true the result is null and the
      // parent's choice stands.
      if (index != null && !this.c(index.intValue(), nowMs)) {
         return index;
      }

      return null;
   }

   @Override
   public final int getSelectedIndex() {
      // Evaluated on every call, so a change to the quality limit takes effect without waiting for
      // an update.
      Integer forcedIndex = this.selectCheckpointIndex();
      if (forcedIndex != null) {
         return forcedIndex;
      }

      return this.selectedIndex;
   }

   @Override
   public final int getSelectionReason() {
      int reason;
      if (this.selectCheckpointIndex() != null) {
         // While a forced index exists, reason 2 replaces the parent's stored reason.
         reason = 2;
      } else {
         reason = this.reason;
      }

      return reason;
   }

   @Override
   public final boolean canSelectFormat(Format format, int trackBitrate, long effectiveBitrate) {
      // Anything above the state's cap (lockedTrack) is always rejected.
      if (trackBitrate <= this.state.lockedTrack) {
         // Before the first update a track passes only at or below half of the state's
         // lastChangeMs, or half of effectiveBitrate when that is null. Example: effectiveBitrate
         // 6000000 allows up to 3000000.
         if (!this.initialized) {
            Long lastChangeMs = this.state.lastChangeMs;
            if (!(trackBitrate <= (lastChangeMs != null ? lastChangeMs.longValue() : effectiveBitrate) * 0.5)) {
               return false;
            }
         } else {
            // After the deadline the cap stays stored but is ignored until a later downswitch or
            // abandoned chunk sets a new deadline.
            if (trackBitrate > this.blockedAboveIndex && SystemClock.elapsedRealtime() < this.suppressUntilMs) {
               return false;
            }

            double fraction;
            if (this.config.abrBufferRules) {
               // Discount moves along a sigmoid of the buffered time, from the empty-buffer value to the full-buffer value.
               Sigmoid discount = this.config.abrBufferDiscount;
               double bufferedMs = this.bufferedDurationUs / 1000.0D;
               double width = discount.scaleMs;
               double value = discount.end;
               if (width != 0.0D) {
                  // At bufferedMs equal to centerMs the sigmoid is 0.5; with gamma 1 the weight is
                  // 0.5 and the value lands midway. The factor 6/width makes the exponent span -3
                  // to 3 across one width centred there. A zero width leaves the value at the end
                  // setting.
                  double weight = 1.0D - Math.pow(1.0D / (Math.exp(-((bufferedMs - discount.centerMs) * 6 / width)) + 1.0D), discount.gamma);
                  value += (discount.start - value) * weight;
               }

               // Example: start 0.3 and end 0.1 at the centre with gamma 1 give 0.2, so fraction
               // is 0.8 and an effectiveBitrate of 5000000 admits tracks up to 4000000.
               fraction = 1.0D - value;
            } else {
               // Without buffer rules a fixed fraction of effectiveBitrate applies at every buffer
               // level.
               fraction = this.config.bandwidthFraction;
            }

            if (!(trackBitrate <= effectiveBitrate * fraction)) {
               return false;
            }
         }

         return true;
      }

      return false;
   }
}
