// Stand-in for Media3's IMediaSession binder interface: type only.
package media.session;

public interface IMediaSession {
}
