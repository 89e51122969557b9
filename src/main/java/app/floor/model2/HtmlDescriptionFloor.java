/*
 * Floor for native$htmlDescription components that gives a background colour and a content string
 * from the fields, each null when absent; FACTORY creates one only for a matching tag.
 */
package app.floor.model2;

import com.taobao.android.ultron.common.model.IDMComponent;

import app.data.parser.UltronParser;
import app.payment.util.ValidationKt;

public class HtmlDescriptionFloor extends PaymentFloor {

    public static final UltronParser.Parser FACTORY = dmComponent -> {
        if (ValidationKt.matchesTag("native$htmlDescription", dmComponent)) {
            return new HtmlDescriptionFloor(dmComponent);
        }
        return null;
    };

    public HtmlDescriptionFloor(IDMComponent dmComponent) {
        super(dmComponent, "native$htmlDescription");
    }

    /**
     * The colour text is returned unparsed.
     */
    public String getBgColor() {
        String value = null;
        if (getFields().containsKey("bgColor")) {
            value = getFields().getString("bgColor");
        }
        return value;
    }

    /**
     * No HTML parsing or escaping happens here; the string is returned exactly as stored.
     */
    public String getContent() {
        String value = null;
        if (getFields().containsKey("content")) {
            value = getFields().getString("content");
        }
        return value;
    }

}
