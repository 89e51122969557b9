/*
 * Base unit of work: subclasses override succeed and report through the callback it receives.
 * executeWithCallback fires the start hook, stores the caller's callback, marks the task
 * EXECUTEING and calls succeed with an internal callback. That callback records the result,
 * forwards it to the stored callback and fires the finish hook. Only then does it set DONE or
 * FAIL, which tells the listener, such as a stage executor. Exceptions from hooks and caller
 * callbacks are swallowed, so the state change still happens.
 */
package app.task.executor;

import com.alibaba.global.payment.sdk.executor.core.TaskState;

import app.payment.util.PaymentLog;

public class Task2 {
    public Task2.TaskCallback2 callback;
    public TaskListener listener;
    public TaskState state;
    public TaskResult result;

    public Task2() {
        // A new task starts in INIT, so the first setState to EXECUTEING counts as a change and is
        // reported.
        state = state = TaskState.INIT;
    }

    public final void execute() {
        // Uses whatever callback was set earlier through setCallback, which may be null.
        executeWithCallback(callback);
    }

    public final void executeWithCallback(final Task2.TaskCallback2 callerCallback) {
        PaymentLog.logInfo("Executor", this + " execute");
        try {
            notifyStart();
        } catch (Throwable ignore) {
        }
        setCallback(callerCallback);
        setState(TaskState.EXECUTEING);
        succeed(new Task2.TaskCallback2() {

            @Override
            public void onSuccess(TaskResult res) {
                result = res;
                if (res != null) {
                    res.setCode(1);
                }
                try {
                    Task2.TaskCallback2 cb = callback;
                    if (cb != null) {
                        cb.onSuccess(res);
                    }
                } catch (Throwable ignore) {
                }
                try {
                    notifyFinish();
                } catch (Throwable ignore) {
                }
                // State is set last, so the listener, and any next task it starts, runs only after
                // the caller's callback and the finish hook.
                setState(TaskState.DONE);
            }

            @Override
            public void onFailure(TaskResult res) {
                result = res;
                if (res != null) {
                    res.setCode(2);
                }

                try {
                    Task2.TaskCallback2 cb = callback;
                    if (cb != null) {
                        cb.onFailure(res);
                    }
                } catch (Throwable ignore) {
                }
                try {
                    notifyFinish();
                } catch (Throwable ignore) {
                }

                setState(TaskState.FAIL);
            }
        });
    }

    public TaskState getState() { return state; }


    public TaskHook hook;
    public static interface TaskHook {
        void onStart();
        void onFinish();
    }

    public void notifyFinish() {
        if (hook != null) {
            hook.onFinish();
        }
    }

    public void notifyStart() {
        if (hook != null) {
            hook.onStart();
        }
    }

    /**
     * Default work finishes at once with a success result; an override may instead call the
     * callback later or call onFailure.
     */
    public void succeed(Task2.TaskCallback2 res) {
        if (res != null) {
            res.onSuccess(new TaskResult(1));
        }
    }

    public Task2 setHook(TaskHook hook) {
        this.hook = hook;
        return this;
    }

    public void setCallback(TaskCallback2 callback2) {
        this.callback = callback2;
    }

    public static interface TaskCallback2 {
        void onSuccess(TaskResult res);
        void onFailure(TaskResult res);
    }

    public void setState(TaskState newState) {
        if (state != newState) {
            state = newState;
            TaskListener l = listener;
            if (l != null) {
                l.onTaskStateChanged(this);
            }
        }
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

}
