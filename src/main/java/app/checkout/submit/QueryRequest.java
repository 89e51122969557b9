/*
 * Validation check specialised to the add-card floor, with no added behaviour.
 */
package app.checkout.submit;

import app.floor.model2.AddCardComponent;

public class QueryRequest extends CheckResultRequest<AddCardComponent> {
    public QueryRequest(AddCardComponent value) {
        super(value);
    }
}
