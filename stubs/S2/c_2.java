// Stand-in for Crashlytics' background workers: b is the disk-write worker.
package S2;

import java.util.concurrent.Executor;

public class c_2 {
    public Worker b;

    /** Runs tasks on its executor. */
    public static class Worker {
        public Executor executor;

        public void a(Runnable task) {
            executor.execute(task);
        }
    }
}
