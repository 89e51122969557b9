/*
 * Carries an optional typed value from a task to its callbacks; setValue returns the same object
 * so calls can be chained.
 */
package app.task.executor;

public class TaskResult<T> {

    public T value;
    public T getValue() {
        return value;
    }

    public TaskResult setValue(T value) {
        this.value = value;
        return this;
    }

    public TaskResult() {
    }

    public TaskResult setCode(int code) {
        return this;
    }

    public TaskResult(int code) {}

}
