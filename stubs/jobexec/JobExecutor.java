// Stand-in for a library's job executor: submit queues a task.
package jobexec;

public interface JobExecutor {
    void submit(Runnable task);
}
