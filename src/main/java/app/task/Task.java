/*
 * Runs one request either inline or on a shared thread pool, and sends every outcome through run,
 * which turns a thrown RuntimeException into a null result. Subclasses supply only compute and
 * read their inputs from bundle, which the factory fills before execute is called. An explicit
 * mode overrides the default that getMode takes from the listener.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import app.ringtone.util.AppLog;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One request. compute() does the work; execute() runs it now and returns its result (SYNC), or
 * runs it in the background and hands the result to the listener on the main thread (ASYNC,
 * returning null). Tasks read their arguments by position through bundle.
 */
public abstract class Task {

    public enum ExecMode { SYNC, ASYNC }

    /**
     * All tasks share this pool. A cached pool starts a new thread whenever none is idle, so
     * parallel requests don't queue behind each other.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public RequestType type;
    public TaskCallback listener;
    /** Set by the factory when the caller chose the mode; null leaves it to getMode(). */
    public ExecMode mode;
    public TaskBundle bundle;

    public abstract Object compute();

    /**
     * A task with a listener runs in the background, one without runs where it is called.
     */
    public ExecMode getMode() {
        return listener != null ? ExecMode.ASYNC : ExecMode.SYNC;
    }

    public Task withParam(Object value) {
        bundle.values.add(value);
        return this;
    }

    public Object execute() {
        ExecMode current = mode != null ? mode : getMode();
        if (current == ExecMode.SYNC) {
            Object result = run();
            // In SYNC mode the listener is called on the caller's thread, not necessarily the main
            // one.
            if (listener != null) {
                listener.onTaskResult(type, result);
            }
            return result;
        }
        // The handler is bound to the main looper whatever thread calls execute, so an ASYNC
        // result always arrives on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = Task.this.run();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // listener is read when the result is delivered, so clearing it after
                        // execute drops the callback.
                        if (listener != null) {
                            listener.onTaskResult(type, result);
                        }
                    }
                });
            }
        });
        return null;
    }

    private Object run() {
        try {
            return compute();
        } catch (RuntimeException e) {
            // compute declares no checked exceptions, so this catches every failure it can throw
            // except Errors. A logged failure and a compute that returns null both reach the
            // listener as null.
            AppLog.logError(e, "Task %s failed", type);
            return null;
        }
    }

    /**
     * The factory's params, read by position; preferences and args are two names for one reader.
     */
    public static class TaskBundle {
        public final List<Object> values;
        public final TaskBundle preferences = this;
        public final TaskBundle args = this;

        public TaskBundle(List<Object> values) {
            this.values = values;
        }

        public Object get(int index) {
            // An out-of-range index reads as null instead of throwing, so a missing param takes
            // the getters' defaults.
            return index < values.size() ? values.get(index) : null;
        }

        public String getString(int index) {
            Object value = get(index);
            // null becomes an empty string and anything else its String.valueOf, so 5 gives "5".
            return value == null ? "" : String.valueOf(value);
        }

        public int getInt(int index) {
            Object value = get(index);
            // Only Number values convert, and they truncate: 3.9 gives 3, while the string "3" or
            // null gives 0.
            return value instanceof Number ? ((Number) value).intValue() : 0;
        }

        public boolean getBoolean(int index) {
            // True only for a Boolean true; the string "true" or null reads as false.
            return Boolean.TRUE.equals(get(index));
        }
    }
}
