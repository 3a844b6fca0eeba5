// Stand-in for Media3's MediaSession.ControllerInfo: c is the controller's interface version.
package media.session;

public final class ControllerInfo {
    public int c;
}
