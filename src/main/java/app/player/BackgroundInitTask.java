/*
 * Runs one startup step chosen by kind: 0 fetches the shared Cronet engine for the context, 1
 * queues a kind-2 task on a new one-thread executor, and any other kind calls o1.c_2.s with the
 * context.
 */
package app.player;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Background startup work, selected by kind.
public final class BackgroundInitTask implements Runnable {

    public BackgroundInitTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    public final int kind;
    
    public final Context context;

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                CronetEngineHolder
                        .INSTANCE
                        .getCronetEngine(context);

                break;
            case 1:
                // The pool has zero core threads, but it still starts one worker for the queued
                // task. The zero keep-alive lets that worker end once the queue drains.
                var executor = new ThreadPoolExecutor(
                        0,
                        1,
                        0L,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>()
                );

                executor.execute(new BackgroundInitTask(context, 2));

                break;
            default:
                n1.d_2 runner = new n1.d_2(0);
                h1.r_2 callback = o1.c_2.a;
                o1.c_2.s(context, runner, callback, false);
        }
    }
}
