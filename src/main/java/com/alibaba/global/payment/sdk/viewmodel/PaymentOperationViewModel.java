/*
 * Reads an operation component's title and its "buttons" array from the floor fields, turning each
 * button object into an ActionResult.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.ultron.common.model.IDMComponent;

import payment.result.ActionResult;

import java.util.ArrayList;
import java.util.List;

public class PaymentOperationViewModel extends PaymentFloorViewModel {
    public PaymentOperationViewModel(IDMComponent dmComponent) {
        super(dmComponent, "native$operation");
    }

    /**
     * Builds a new list on each call, in array order, and returns null rather than an empty list
     * when the "buttons" key is absent.
     */
    public List<ActionResult> getButtons() {
        if (getFields().containsKey("buttons")) {
            List<ActionResult> list = new ArrayList<ActionResult>();
            JSONArray array = getFields().getJSONArray("buttons");
            for (int i = 0; i < array.size(); i++) {
                list.add(new ActionResult(array.getJSONObject(i)));
            }
            return list;
        }
        return null;
    }

    public String getTitle() {
        return getFields().containsKey("title") ? getFields().getString("title") : null;
    }
}
