// Stand-in for Guava's immediate future: hands on to Guava's AbstractFuture; a adds a listener.
package C2;

import com.google.common.util.concurrent.AbstractFuture;

import java.util.concurrent.Executor;

public final class T_2 extends AbstractFuture<Object> {
    public void a(Runnable listener, Executor executor) {
        addListener(listener, executor);
    }

    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable failure) {
        return super.setException(failure);
    }
}
