/*
 * Runs MainActivity under Robolectric and replays a script of Dart-side actions against it,
 * printing every reply and event to standard output. Script lines run in order, each to
 * completion: call invokes a method and steps until it answers, view asks a registered platform
 * view factory for a view, listen subscribes to an event channel and wait only lets time pass.
 * Time moves only in step, which sleeps and then advances the main looper, and after each step and
 * each recognised line printEvents prints the events each listened channel has gained since it
 * last printed. At the end the sinks are cancelled and the activity runs down through pause, stop
 * and destroy.
 */
package com.melsano.sports;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import app.player.PlayerPlatformView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android does (MainActivity under Robolectric, with the Flutter host stand-in)
 * and plays the Dart side from the file named by the system property {@code app.script}, whose lines
 * are {@code call <channel> <method> [json arguments]}, {@code listen <event channel>},
 * {@code view <view type> [json creation parameters]} and {@code wait <ms>}. It prints every answer
 * and every event as it comes.
 */
@RunWith(RobolectricTestRunner.class)
public final class AppRun {
    /**
     * waited grows by STEP_MS per step, so the limit is 3000 steps of stepped time; time spent
     * printing is not counted.
     */
    private static final long REPLY_TIMEOUT_MS = 30_000;
    private static final long STEP_MS = 10;

    /**
     * Listened sinks by channel name in listen order, which is also the order printEvents prints
     * in.
     */
    private final Map<String, BinaryMessenger.Sink> sinks = new LinkedHashMap<>();
    /**
     * How many events of each channel have been printed; printing resumes from this index.
     */
    private final Map<String, Integer> printed = new LinkedHashMap<>();

    @Test
    public void run() throws Exception {
        // Without the property the script is example.calls, resolved against the working
        // directory.
        String script = System.getProperty("app.script", "example.calls");
        // The runner plays a phone that supports picture-in-picture.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BinaryMessenger messenger = controller.get().getFlutterEngine().getDartExecutor();
        Map<String, PlatformViewFactory> views = controller.get().getFlutterEngine().getPlatformViewRegistry().factories;
        for (String raw : Files.readAllLines(Paths.get(script))) {
            String line = raw.trim();
            // Blank lines and lines starting with # are skipped.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // At most four pieces, so a JSON argument that holds spaces stays whole: in call
            // ethio_player create {"config": {}} the fourth piece is {"config": {}}.
            String[] words = line.split("\\s+", 4);
            if (words[0].equals("call") && words.length >= 3) {
                Object args = words.length == 4 ? decode(new JSONTokener(words[3]).nextValue()) : null;
                BinaryMessenger.Reply reply = messenger.invokeMethod(words[1], words[2], args);
                long waited = 0;
                // A reply that never comes ends the loop after the limit and is printed as no
                // answer.
                while (!reply.done && waited < REPLY_TIMEOUT_MS) {
                    step();
                    waited += STEP_MS;
                }
                System.out.println("call " + words[1] + " " + words[2] + " -> " + describe(reply));
            } else if (words[0].equals("view") && words.length >= 2 && views.containsKey(words[1])) {
                // As Flutter does when the Dart side builds the view: the type's factory makes it.
                String[] parts = line.split("\\s+", 3);
                Object params = parts.length == 3 ? decode(new JSONTokener(parts[2]).nextValue()) : null;
                Object view = views.get(parts[1]).create(controller.get(), params);
                // The view counts as a player only if it is a PlayerPlatformView with a session;
                // any other view prints no player.
                boolean player = view instanceof PlayerPlatformView && ((PlayerPlatformView) view).session != null;
                System.out.println("view " + parts[1] + " -> "
                        + (player ? "player " + ((PlayerPlatformView) view).session.getViewId() : "no player"));
            } else if (words[0].equals("listen") && words.length == 2) {
                // Listening to the same channel again replaces its sink and restarts its printed
                // count at 0.
                sinks.put(words[1], messenger.listen(words[1], null));
                printed.put(words[1], 0);
                System.out.println("listen " + words[1]);
            } else if (words[0].equals("wait") && words.length == 2) {
                // Steps continue while time is left, so a wait of 25 runs three steps, 30 ms.
                for (long left = Long.parseLong(words[1]); left > 0; left -= STEP_MS) {
                    step();
                }
            } else {
                // Unknown or malformed lines, among them view types with no factory, are echoed
                // after ? and print no events.
                System.out.println("? " + line);
                continue;
            }
            printEvents();
        }
        for (BinaryMessenger.Sink sink : sinks.values()) {
            sink.cancel();
        }
        // The sinks are cancelled before the activity is paused, stopped and destroyed.
        controller.pause().stop().destroy();
    }

    /** Gives background threads STEP_MS of real time, then runs the main looper STEP_MS on. */
    private void step() throws InterruptedException {
        Thread.sleep(STEP_MS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        printEvents();
    }

    private void printEvents() {
        for (Map.Entry<String, BinaryMessenger.Sink> entry : sinks.entrySet()) {
            List<Object> events = entry.getValue().events;
            synchronized (events) {
                // The count and the new size are read and stored under the list's lock, so no
                // event is printed twice or skipped.
                int from = printed.get(entry.getKey());
                for (Object event : events.subList(from, events.size())) {
                    System.out.println("event " + entry.getKey() + " " + encode(event));
                }
                printed.put(entry.getKey(), events.size());
            }
        }
    }

    /**
     * The order of the checks matters: an unanswered reply is no answer whatever else it holds,
     * and notImplemented wins over errorCode.
     */
    private static String describe(BinaryMessenger.Reply reply) {
        if (!reply.done) {
            return "no answer";
        }
        if (reply.notImplemented) {
            return "not implemented";
        }
        if (reply.errorCode != null) {
            return "error " + reply.errorCode + " " + reply.errorMessage;
        }
        return "success " + encode(reply.value);
    }

    /** JSON as the standard codec hands it to Java: Map, List, String, Boolean, Integer/Long, Double, null. */
    private static Object decode(Object json) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext();) {
                String key = keys.next();
                map.put(key, decode(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(decode(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes null at any depth; strings, numbers and booleans pass through as
        // the tokener gave them.
        return json == JSONObject.NULL ? null : json;
    }

    private static String encode(Object value) {
        if (value instanceof String) {
            // quote adds the quotes and escapes, so a string prints as a JSON string literal.
            return JSONObject.quote((String) value);
        }
        Object wrapped = JSONObject.wrap(value);
        // wrap turns maps, collections and arrays into JSON and null into JSONObject.NULL; for a
        // value it returns null for, String.valueOf prints it instead.
        return wrapped == null ? String.valueOf(value) : wrapped.toString();
    }
}
