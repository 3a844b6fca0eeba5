// Stand-in for a library's scheduled job: executor runs it; run() is the job itself.
package jobs;

public abstract class ScheduledJob implements Runnable {
    public Object executor;
}
