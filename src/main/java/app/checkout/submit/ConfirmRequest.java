/*
 * Pre-step for the add-card floor: it collects the floor's data, then finishes through the
 * inherited step.
 */
package app.checkout.submit;

import app.floor.model2.AddCardComponent;

public class ConfirmRequest extends PreStepRequest<AddCardComponent> {

    public ConfirmRequest(AddCardComponent value) {
        super(value);
    }

    @Override
    public void succeed(final TaskCallback2 callback2) {
        super.succeed(callback2);
    }

}
