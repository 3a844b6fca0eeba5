// Stand-in for Media3's MediaSessionStub.SessionTask: f runs a controller's command.
package media.session;

public interface SessionTask {
    Object f(SessionController controller, ControllerInfo info, int seq);
}
