/*
 * Supplies one of five lazily computed values chosen by kind. These are whether the okhttp
 * fallback is still possible for a session, a context for the player plugin, and a string built
 * from the package name and a share-provider suffix. The other two are a random identifier and the
 * result of waiting on a latch. Every Throwable raised on the way is rethrown unchanged.
 */
package app.player;

import android.content.Context;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import model.IdSource;

public final class ContextProvider implements Function0 {
    public final int kind;
    public final Object target;

    public ContextProvider(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    PlayerSession playerSession = (PlayerSession) this.target;
                    // True only while the session uses cronet, has not rendered a first frame and
                    // has not already fallen back; these are the same session checks
                    // PlayerListener makes before switching to okhttp.
                    return Boolean.valueOf(Intrinsics.areEqual(playerSession.httpLibrary, "cronet") && !playerSession.firstFrameRendered && !playerSession.httpFallback);
                case 1:
                    EthioPlayerPlugin videoPlayerPlugin = (EthioPlayerPlugin) this.target;
                    ActivityHolder activityHolder = videoPlayerPlugin.activityBinding;
                    // Prefers the attached host activity; without one it uses the context held by
                    // the plugin binding, and an unset binding throws an uninitialized-property
                    // exception.
                    if (activityHolder != null) {
                        embedding.HostActivity hostActivity = (embedding.HostActivity) activityHolder.activity;
                        if (hostActivity != null) {
                            return hostActivity;
                        }
                    }
                    plugin.PluginBinding binding = videoPlayerPlugin.flutterBinding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Context applicationContext = (Context) binding.context;
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    return applicationContext;
                case 2:
                    share.ShareContext shareContext = (share.ShareContext) this.target;
                    embedding.HostActivity flutterActivity = (embedding.HostActivity) shareContext.activity;
                    Context context;
                    // Uses the activity when present, otherwise the stored context; either way
                    // only its package name is taken.
                    if (flutterActivity != null) {
                        context = flutterActivity;
                    } else {
                        Object obj = shareContext.context;
                        context = (Context) obj;
                    }
                    return androidx.datastore.preferences.protobuf.d_2.n(context.getPackageName(), ".flutter.share_provider");
                case 3:
                    ((IdSource) this.target).getClass();
                    UUID uuid = UUID.randomUUID();
                    Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID(...)");
                    String id = uuid.toString();
                    Intrinsics.checkNotNullExpressionValue(id, "toString(...)");
                    return id;
                default:
                    ((sync.Latch) this.target).latch.await();
                    return Unit.INSTANCE;
            }
        } catch (Throwable throwable) {
            // Checked exceptions such as InterruptedException pass through unwrapped, so callers
            // see the original type.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
