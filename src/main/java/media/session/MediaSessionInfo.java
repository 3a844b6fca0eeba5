/*
 * Captures a session's connection state and serializes it into a Bundle for a controller. toBundle
 * writes each field under a short base-36 key and converts the button lists and command sets into
 * nested Bundles. The layout adapts to the controller version passed in. Player state is
 * serialized only after being derived from the union of session and player commands. Empty lists
 * and a null token are left out of the bundle, while the remaining fields are always written.
 */
package media.session;

import android.media.session.MediaSession;
import android.os.Bundle;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Iterator;

public final class MediaSessionInfo {
    public final IMediaSession binder;
    /**
     * toBundle casts every element of each of the three lists to CommandButton.
     */
    public final ImmutableList mediaItems;
    public final ImmutableList playlistItems;
    public final ImmutableList queue;
    public final SessionCommands customLayout;
    public final S.W_2 sessionCommands;
    public final S.W_2 playerCommands;
    public final Bundle sessionExtras;
    public final Bundle tokenExtras;
    public final PlayerInfo playerState;
    public final MediaSession.Token sessionToken;

    static {
        // Touches the utility class so it is initialized before the keys below.
        String utilField = V.O_2.a;
        // Computed but unused keys.
        Integer.toString(10, 36);
        Integer.toString(15, 36);
    }

    /**
     * Each key is the base-36 string of a small int, for example 10 becomes "a", 13 becomes "d"
     * and 14 becomes "e". Keys must stay distinct, or a later put overwrites an earlier one.
     */
    public static final String KEY_INTERFACE_VERSION = Integer.toString(0, 36);
    public static final String KEY_BINDER = Integer.toString(1, 36);
    public static final String KEY_SESSION_ACTIVITY = Integer.toString(2, 36);
    public static final String KEY_ITEMS = Integer.toString(9, 36);
    public static final String KEY_ITEMS_V7 = Integer.toString(14, 36);
    public static final String KEY_QUEUE = Integer.toString(13, 36);
    public static final String KEY_CUSTOM_LAYOUT = Integer.toString(3, 36);
    public static final String KEY_SESSION_COMMANDS = Integer.toString(4, 36);
    public static final String KEY_PLAYER_COMMANDS = Integer.toString(5, 36);
    public static final String KEY_SESSION_EXTRAS = Integer.toString(6, 36);
    public static final String KEY_TOKEN_EXTRAS = Integer.toString(11, 36);
    public static final String KEY_PLAYER_STATE = Integer.toString(7, 36);
    public static final String KEY_PROTOCOL_VERSION = Integer.toString(8, 36);
    public static final String KEY_SESSION_TOKEN = Integer.toString(12, 36);

    /**
     * The first list parameter is stored as mediaItems and the second as playlistItems, so
     * argument order decides which key each list is written under.
     */
    public MediaSessionInfo(IMediaSession binder, ImmutableList playlistItems, ImmutableList playlistItems2, ImmutableList queue, SessionCommands customLayout, S.W_2 sessionCommands, S.W_2 playerCommands, Bundle sessionExtras, Bundle tokenExtras, PlayerInfo playerState, MediaSession.Token sessionToken) {
        this.binder = binder;
        this.mediaItems = playlistItems;
        this.playlistItems = playlistItems2;
        this.queue = queue;
        this.customLayout = customLayout;
        this.sessionCommands = sessionCommands;
        this.playerCommands = playerCommands;
        this.sessionExtras = sessionExtras;
        this.tokenExtras = tokenExtras;
        this.playerState = playerState;
        this.sessionToken = sessionToken;
    }

    /**
     * i is the controller's version. It is passed to every CommandButton.k and to the player
     * state's f, and it picks the key for playlistItems.
     */
    public final Bundle toBundle(int i) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INTERFACE_VERSION, 1011001300);
        // The cast throws ClassCastException if binder is any IMediaSession other than a
        // MediaSessionRegistry.
        bundle.putBinder(KEY_BINDER, (MediaSessionRegistry) this.binder);
        // The session activity entry is always present with a null value.
        bundle.putParcelable(KEY_SESSION_ACTIVITY, null);
        ImmutableList items = this.mediaItems;
        if (!items.isEmpty()) {
            ArrayList arrayList = new ArrayList(items.size());
            Iterator it = items.iterator();
            while (it.hasNext()) {
                arrayList.add(((CommandButton) it.next()).k(i));
            }
            bundle.putParcelableArrayList(KEY_ITEMS, arrayList);
        }
        ImmutableList items2 = this.playlistItems;
        if (!items2.isEmpty()) {
            // For i of 7 or more the full list goes under KEY_ITEMS_V7. Below that the
            // CommandButton.g result goes under KEY_ITEMS, replacing any mediaItems list stored
            // there above.
            if (i >= 7) {
                ArrayList arrayList2 = new ArrayList(items2.size());
                Iterator it2 = items2.iterator();
                while (it2.hasNext()) {
                    arrayList2.add(((CommandButton) it2.next()).k(i));
                }
                bundle.putParcelableArrayList(KEY_ITEMS_V7, arrayList2);
            } else {
                // Older controllers only understand the filtered list under the legacy key.
                ArrayList arrayList3 = new ArrayList(items2.size());
                Iterator it3 = CommandButton.g(items2).iterator();
                while (it3.hasNext()) {
                    arrayList3.add(((CommandButton) it3.next()).k(i));
                }
                bundle.putParcelableArrayList(KEY_ITEMS, arrayList3);
            }
        }
        ImmutableList queueItems = this.queue;
        if (!queueItems.isEmpty()) {
            ArrayList arrayList4 = new ArrayList(queueItems.size());
            Iterator it4 = queueItems.iterator();
            while (it4.hasNext()) {
                arrayList4.add(((CommandButton) it4.next()).k(i));
            }
            bundle.putParcelableArrayList(KEY_QUEUE, arrayList4);
        }
        SessionCommands commands = this.customLayout;
        // getClass() null-checks customLayout. Unlike the lists, this nested bundle is written
        // even when it holds no commands.
        commands.getClass();
        Bundle bundle2 = new Bundle();
        ArrayList arrayList5 = new ArrayList();
        Iterator it5 = commands.a.j_3();
        while (it5.hasNext()) {
            arrayList5.add(((SessionCommand) it5.next()).a());
        }
        bundle2.putParcelableArrayList(SessionCommands.c, arrayList5);
        bundle.putBundle(KEY_CUSTOM_LAYOUT, bundle2);
        S.W_2 sessionCommandSet = this.sessionCommands;
        Bundle bundle3 = sessionCommandSet.b();
        bundle.putBundle(KEY_SESSION_COMMANDS, bundle3);
        S.W_2 playerCommandSet = this.playerCommands;
        Bundle bundle4 = playerCommandSet.b();
        bundle.putBundle(KEY_PLAYER_COMMANDS, bundle4);
        bundle.putBundle(KEY_SESSION_EXTRAS, this.sessionExtras);
        bundle.putBundle(KEY_TOKEN_EXTRAS, this.tokenExtras);
        // The player state bundle depends on both command sets, because e() receives their merged
        // set before f(i) serializes it.
        S.W_2 combined = android.support.v4.media.session.b_2.m(sessionCommandSet, playerCommandSet);
        Bundle f = this.playerState.e(combined, false, false).f(i);
        bundle.putBundle(KEY_PLAYER_STATE, f);
        bundle.putInt(KEY_PROTOCOL_VERSION, 10);
        MediaSession.Token token = this.sessionToken;
        // A null token leaves the key absent instead of storing a null parcelable.
        if (token != null) {
            bundle.putParcelable(KEY_SESSION_TOKEN, token);
        }
        return bundle;
    }
}
