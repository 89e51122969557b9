/*
 * Task that validates its floor and completes on the resulting state: a visible state means
 * success, and any other state means failure.
 */
package app.checkout.submit;

import app.floor.model2.PaymentFloor;
import app.floor.model.ComponentState;
import app.task.executor.TaskResult;

public class CheckResultRequest<T extends PaymentFloor> extends ValueRequest<T> {

    public CheckResultRequest(T value) {
        super(value);
    }

    @Override
    public void succeed(TaskCallback2 callback) {

        // The same state object goes to the callback on either branch.
        ComponentState state = value.validate();
        if (state.isVisible()) {
            TaskResult<ComponentState> result = new TaskResult<ComponentState>();
            result.setValue(state);
            callback.onSuccess(result);
        }
        else{
            TaskResult<ComponentState> result = new TaskResult<ComponentState>();
            result.setValue(state);
            callback.onFailure(result);
            // The toast follows onFailure, so the callback runs before the user sees the message.
            value.showToast(state);
        }
    }

}
