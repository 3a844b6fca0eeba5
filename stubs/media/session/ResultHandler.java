// Stand-in for Media3's session result handler: what to do once a command's future completes.
package media.session;

public final class ResultHandler {
    public final SessionController controller;
    public final ControllerInfo info;
    public final Object next;
    public final int mode;

    public ResultHandler(SessionController controller, ControllerInfo info, Object next, int mode) {
        this.controller = controller;
        this.info = info;
        this.next = next;
        this.mode = mode;
    }
}
