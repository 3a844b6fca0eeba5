// Stand-in for Crashlytics' UserMetadata: the pending user id (an AtomicMarkableReference), the
// MetadataStore and the session id (X2.d_2 is the same object).
package metadata;

public class SessionMetadata {
    public Object pendingValue;
    public Object store;
    public Object sessionId;
}
