/*
 * Runs work in the background. executeOnExecutor marks the task running, calls onPreExecute on the
 * calling thread, stores the parameters on the worker and submits the future to an executor.
 * Results are posted as message 1 to a handler on the main looper, where finish calls onCancelled
 * or onPostExecute and marks the task finished. All tasks share one thread pool, and the default
 * serial executor feeds that pool one task at a time.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ThreadedTask<Params, Progress, Result> {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * The pool keeps one more core thread than there are processors and can grow to twice the
     * processor count plus one; with 4 processors that is 5 and 9.
     */
    private static final int CORE_POOL_SIZE = (CPU_COUNT + 1);
    private static final int MAX_POOL_SIZE = ((CPU_COUNT << 1) + 1);
    private static final BackgroundThreadFactory THREAD_FACTORY = new BackgroundThreadFactory();
    /**
     * The work queue holds at most 128 entries; once it and the maximum pool are both full,
     * ThreadPoolExecutor's default handler rejects further tasks with RejectedExecutionException.
     */
    private static final LinkedBlockingQueue POOL_WORK_QUEUE = new LinkedBlockingQueue(128);
    /**
     * Threads above the core size end after one idle second.
     */
    public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY);
    private static SerialExecutor sDefaultExecutor = new SerialExecutor();
    /**
     * Bound to the main looper when the class loads, so results posted through it are handled on
     * the main thread.
     */
    static final InternalHandler sHandler = new InternalHandler();
    private static volatile SerialExecutor sDefaultExecutorHolder = sDefaultExecutor;
    /**
     * Moves from PENDING to RUNNING in executeOnExecutor and to FINISHED in finish; it is volatile
     * so that writes made on one thread are seen by others.
     */
    volatile int status = Status.PENDING;
    protected final AtomicBoolean cancelled = new AtomicBoolean();
    final AtomicBoolean taskInvoked = new AtomicBoolean();
    private final TaskCallable worker = new TaskCallable(this);
    protected final ThreadedTaskFuture future = new ThreadedTaskFuture(this, worker);

    static Object postResult(ThreadedTask task, Object result) {
        // Wraps the task with its result so the handler knows which task to finish; the result is
        // also returned to the caller.
        sHandler.obtainMessage(1, new AsyncTaskResult(task, result)).sendToTarget();
        return result;
    }

    static void postResultIfNotInvoked(ThreadedTask task, Object result) {
        // Posts nothing once taskInvoked has been set.
        if (!task.taskInvoked.get()) {
            sHandler.obtainMessage(1, new AsyncTaskResult(task, result)).sendToTarget();
        }
    }

    static void finish(ThreadedTask task, Object result) {
        // The cancelled flag decides which one of the two callbacks runs; the status becomes
        // FINISHED after either.
        if (task.cancelled.get()) {
            task.onCancelled(result);
        } else {
            task.onPostExecute(result);
        }
        task.status = Status.FINISHED;
    }

    static final class AsyncTaskResult<Data> {
        final Data[] data;
        final ThreadedTask task;

        AsyncTaskResult(ThreadedTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    static final class InternalHandler extends Handler {
        public InternalHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            AsyncTaskResult asyncTaskResult = (AsyncTaskResult) msg.obj;
            // 1 carries a finished task's result
            if (msg.what == 1) {
                // Only the first data element is passed on as the result.
                finish(asyncTaskResult.task, asyncTaskResult.data[0]);
            }
        }
    }

    static final class SerialExecutor implements Executor, TaskExecutor.Callback {
        private Runnable active;
        private LinkedList<Runnable> tasks = new LinkedList();

        private SerialExecutor() {
        }

        @Override
        public final synchronized void execute(final Runnable r) {
            this.tasks.offer(new CompletingRunnable(this, r));
            if (this.active == null) {
                scheduleNext();
            }
        }

        @Override
        public final void onFinished() {
            // Called when the active runnable completes, which moves on to the next queued one.
            scheduleNext();
        }

        protected final synchronized void scheduleNext() {
            // Polling an empty queue sets active to null, which lets the next execute start right
            // away. For example, with tasks A then B, A runs at once and B waits until A's
            // completion calls onFinished.
            this.active = this.tasks.poll();
            if (this.active != null) {
                THREAD_POOL_EXECUTOR.execute(this.active);
            }
        }
    }

    public static final class Status {
        public static final int FINISHED = 3;
        public static final int PENDING = 1;
        public static final int RUNNING = 2;
        private static final int[] STATUS_VALUES = new int[]{1, 2, 3};

        public static int[] values() {
            // Returns a copy so callers cannot change the shared array.
            return STATUS_VALUES.clone();
        }

        protected Status() {
        }
    }

    abstract static class TaskCallableBase<Params, Result> implements Callable<Result> {
        Params[] params;

        TaskCallableBase() {
        }
    }

    public abstract Result doInBackground();

    public void onCancelled(Result result) {
    }

    public void onPostExecute(Result result) {
    }

    public void onPreExecute() {
    }

    public final ThreadedTask executeOnExecutor(Executor exec, Void... params) {
        // A task runs only once: both RUNNING and FINISHED throw.
        if (this.status != Status.PENDING) {
            if (this.status == Status.RUNNING) {
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            } else if (this.status == Status.FINISHED) {
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }
        // Status is set before onPreExecute and submission, so a second call, even one made from
        // inside onPreExecute, throws.
        this.status = Status.RUNNING;
        onPreExecute();
        // The parameters are stored before the future is submitted, so the worker sees them when
        // it runs.
        this.worker.params = params;
        exec.execute(this.future);
        return this;
    }
}
