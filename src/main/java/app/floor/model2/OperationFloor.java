/*
 * Operation floor that offers a title and a list of action buttons, both read from the component's
 * fields.
 */
package app.floor.model2;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.ultron.common.model.IDMComponent;

import payment.result.ActionResult;

import java.util.ArrayList;
import java.util.List;

public class OperationFloor extends PaymentFloor {

    public OperationFloor(IDMComponent dmComponent) {
        super(dmComponent, "native$operation");
    }

    public String getTitle() {
        String value = null;
        if (getFields().containsKey("title")) {
            value = getFields().getString("title");
        }
        return value;
    }

    /**
     * Null when the buttons key is absent. Otherwise it returns a new list with one ActionResult
     * per array element, in order, rebuilt on each call so changes to it are not written back.
     */
    public List<ActionResult> getButtons() {
        List<ActionResult> value = null;
        if (getFields().containsKey("buttons")) {
            value = new ArrayList<>();
            JSONArray jsonArray = getFields().getJSONArray("buttons");
            for (int i = 0; i < jsonArray.size(); i++) {
                value.add(new ActionResult(jsonArray.getJSONObject(i)));
            }
        }
        return value;
    }

}
