// Stand-in for Media3's follow-up session task: type only.
package media.session;

public final class FollowUpTask {
}
