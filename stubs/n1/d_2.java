// Stand-in for AndroidX ProfileInstaller's direct executor: runs each task on the calling thread.
package n1;

import java.util.concurrent.Executor;

public final class d_2 implements Executor {
    public d_2(int kind) {
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
