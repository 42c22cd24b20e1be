/*
 * Task.execute hands each finished request's type and result to onTaskResult.
 */
package app.task;

/**
 * Receives the result of a task started through TaskFactory, on the main thread.
 */
public interface TaskCallback {
    void onTaskResult(RequestType type, Object result);
}
