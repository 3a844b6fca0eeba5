/*
 * Builds main-thread handlers whose messages are asynchronous, choosing between a public API on
 * newer Android versions and the hidden constructor on older ones.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object MainHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    private val dispatcher: ImmediateHandler? = runCatching {
        ImmediateHandler(asyncHandler(Looper.getMainLooper()), false)
    }.getOrNull()

    /** Creates a handler for [looper] whose messages are asynchronous. */
    @JvmStatic
    fun asyncHandler(looper: Looper): Handler {
        // From API 28, Handler.createAsync is looked up and invoked by reflection.
        if (Build.VERSION.SDK_INT >= 28) {
            val handler = Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper)
            return handler as Handler
        }
        // Below API 28 the constructor with an async flag is used, invoked with true.
        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType,
            )
        } catch (e: NoSuchMethodException) {
            // If that constructor is absent, a plain handler is returned, whose messages are not
            // asynchronous.
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }
}
