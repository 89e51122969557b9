/*
 * Wraps an add-card floor component and exposes an optional promotion text taken from the ext map
 * of its add-card data. The static parser turns only native$addCard components into this model.
 */
package com.alibaba.global.payment.ui.viewmodel;

import app.data.parser.UltronParser;
import app.floor.model2.AddCardComponent;
import app.payment.util.ValidationKt;
import com.alibaba.global.payment.sdk.viewmodel.pojo.DataWithExt;
import com.taobao.android.ultron.common.model.IDMComponent;

public class TwPaymentAddCardViewModel extends AddCardComponent {

    /**
     * Builds the add-card floor of a native$addCard component; null for any other component.
     */
    public static final UltronParser.Parser parser = component ->
            ValidationKt.matchesTag("native$addCard", component) ? new TwPaymentAddCardViewModel(component) : null;

    public TwPaymentAddCardViewModel(IDMComponent data) {
        super(data);
    }

    public String getPromotionText() {
        final DataWithExt data = getAddCardData();
        // Returns null when the add-card data or its ext map is missing or the map is empty;
        // otherwise returns whatever the map holds under promotionText.
        return data != null && data.extMap != null && !data.extMap.isEmpty() ? data.extMap.get("promotionText") : null;
    }
}
