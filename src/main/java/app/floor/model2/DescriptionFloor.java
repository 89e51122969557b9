/*
 * Floor for components tagged native$description, with no accessors of its own; FACTORY builds one
 * only when the component's tag matches and returns null otherwise.
 */
package app.floor.model2;

import com.taobao.android.ultron.common.model.IDMComponent;

import app.data.parser.UltronParser;
import app.payment.util.ValidationKt;

public class DescriptionFloor extends PaymentFloor {

    public static final UltronParser.Parser FACTORY = dmComponent -> {
        if (ValidationKt.matchesTag("native$description", dmComponent)) {
            return new DescriptionFloor(dmComponent);
        }
        return null;
    };

    public DescriptionFloor(IDMComponent dmComponent) {
        super(dmComponent, "native$description");
    }
}
