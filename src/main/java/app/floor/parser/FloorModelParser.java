/*
 * Builds request parameters from the collect rules of the payment page's root component. It gets
 * the root through ComponentFinder, reads its collect rule list and creates a ComponentParams from
 * typed entries, returning null when there is no root, no list or no typed entry.
 */
package app.floor.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.params.ComponentParams;
import app.floor.model2.ComponentFieldsHolder;
import app.payment.util.ComponentFinder;
import payment.core.PaymentEnvironment;

public class FloorModelParser {

    /**
     * Builds the params model from the last collect rule entry that has a type.
     */
    public static ComponentParams parseContainerModel(PaymentEnvironment paymentContainer) {
        ComponentParams model = null;
        ComponentFieldsHolder ultronFloorWrapper = ComponentFinder.buildComponentWrapper(paymentContainer);
        if (ultronFloorWrapper != null) {
            JSONArray collectRuleArray = ultronFloorWrapper.getCollectRuleList();
            if (collectRuleArray != null) {
                for (int i = 0; i < collectRuleArray.size(); i++) {
                    // Every element must be a JSON object or the cast throws; each typed entry
                    // builds a model, so for rules [{type:"a"}, {}, {type:"b"}] the result comes
                    // from the third.
                    JSONObject jsonObject = (JSONObject) collectRuleArray.get(i);
                    if (jsonObject != null) {
                        String businessType = (String) jsonObject.get("type");
                        if (!TextUtils.isEmpty(businessType)) {
                            model = new ComponentParams(jsonObject);
                        }
                    }
                }
            }
        }
        return model;
    }

}
