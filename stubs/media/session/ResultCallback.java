// Stand-in for Media3's connection-result callback: keeps its controller; the session's reply
// work is not part of this app.
package media.session;

import com.google.common.util.concurrent.FutureCallback;

public final class ResultCallback implements FutureCallback<Object> {
    public final SessionController controller;
    public final ControllerInfo info;

    public ResultCallback(SessionController controller, ControllerInfo info, boolean notify) {
        this.controller = controller;
        this.info = info;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable failure) {
    }
}
