// Stand-in for Firebase Sessions' SessionData: the session details and two optional parts.
package w3;

public final class I_2 {
    public final Object details;
    public final Object backgroundTime;
    public final Object processData;

    public I_2(Object details, Object backgroundTime, Object processData) {
        this.details = details;
        this.backgroundTime = backgroundTime;
        this.processData = processData;
    }
}
