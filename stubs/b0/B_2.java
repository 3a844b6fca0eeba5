// Stand-in for Media3's small executors: a Handler target posts, any other target runs in place.
package b0;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class B_2 implements Executor {
    public final Object target;

    public B_2(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void execute(Runnable command) {
        if (target instanceof Handler handler) handler.post(command);
        else command.run();
    }
}
