/*
 * Represents a cashier notice floor whose data is a single text "content" field, and supplies a
 * parser factory that creates the component only for matching components that carry content.
 */
package app.floor.model2;

import android.text.TextUtils;

import com.taobao.android.ultron.common.model.IDMComponent;

import app.data.parser.UltronParser;
import app.payment.util.ValidationKt;

/**
 * 收银台 注意事项 组件
 */
public class CashierNoticeComponent extends PaymentFloor {
    /**
     * The factory returns null, so that no floor is created, unless the tag matches, the fields
     * exist and the content is non-empty. For example, content "" yields null.
     */
    public static final UltronParser.Parser FACTORY = ultronComponent -> {
        if (ValidationKt.matchesTag("native$cashierNotice", ultronComponent) &&
                ultronComponent.getFields() != null) {
            String content = ultronComponent.getFields().getString("content");
            if (!TextUtils.isEmpty(content)) {
                return new CashierNoticeComponent(ultronComponent);
            }
        }
        return null;
    };

    public CashierNoticeComponent(IDMComponent idmComponent) {
        super(idmComponent, "native$cashierNotice");
    }

    public String getContent() {
        if (getFields().containsKey("content")) {
            return getFields().getString("content");
        }
        return null;
    }
}
