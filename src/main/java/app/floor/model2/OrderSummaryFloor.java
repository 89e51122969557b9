/*
 * Order-summary floor that turns the fields' summaries array into PaymentOrderSummary objects and
 * caches them in a public field; FACTORY creates it only for the native$orderSummary tag.
 */
package app.floor.model2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.global.payment.sdk.entity.PaymentOrderSummary;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.data.parser.UltronParser;
import app.payment.util.ValidationKt;

import java.util.ArrayList;
import java.util.List;

public class OrderSummaryFloor extends PaymentFloor {

    public static final UltronParser.Parser FACTORY = dmComponent -> {
        if (ValidationKt.matchesTag("native$orderSummary", dmComponent)) {
            return new OrderSummaryFloor(dmComponent);
        }
        return null;
    };

    // Parsed lazily on first access
    public List<PaymentOrderSummary> summaries;

    public OrderSummaryFloor(IDMComponent dmComponent) {
        super(dmComponent, "native$orderSummary");
    }

    /**
     * Parses only once: after the first non-null result, the cached list is returned even if the
     * fields change later. While the key is absent it returns null and tries again on the next
     * call. Assigning summaries directly skips parsing altogether.
     */
    public List<PaymentOrderSummary> getSummaries() {
        if (summaries == null && getData().getFields().containsKey("summaries")) {
            summaries = new ArrayList<>();
            JSONArray jsonArray = getData().getFields().getJSONArray("summaries");
            for (int i = 0; i < jsonArray.size(); i++) {
                summaries.add(new PaymentOrderSummary(jsonArray.getJSONObject(i)));
            }
        }
        return summaries;
    }

}
