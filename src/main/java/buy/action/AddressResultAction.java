/*
 * Handles the address picker's activity result. The result is used only when the request code
 * matches the 10001 that SelectAddressAction opens with and the result code is 200. The address id
 * and category are read from the Intent's JSON "eventData" extra and written into the component
 * that the presenter stored before the picker opened. The event is then replayed through the
 * presenter. A result with no Intent or with any other request code is dropped.
 */
package buy.action;

import android.content.Intent;
import android.text.TextUtils;

import app.delivery.request.BaseDeliveryPresenter;
import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.HashMap;
import java.util.Map;

public class AddressResultAction extends BaseTradeEventListener {
    @Override
    public void handleTradeEvent(TradeEvent event) {
        // Both codes are unboxed from extra data by the int casts, so each must be stored as an
        // Integer before this listener runs.
        int requestCode = (int) getExtraData("activityRequestCode");
        int resultCode = (int) getExtraData("activityResultCode");
        Intent data = (Intent) getExtraData("activityResultData");
        if (data == null) {
            return;
        }
        if (requestCode == 10001) {
            handleAddressResult(requestCode, resultCode, data);
        }
    }

    private String parseAddressCategory(Intent data) {
        try {
            String eventData = data.getStringExtra("eventData");
            JSONObject jsonObject = JSON.parseObject(eventData);
            // Returns null when the key is absent. Any failure, including a missing "eventData"
            // extra, is caught and falls back to the empty string, which handleAddressResult
            // treats as no category.
            return jsonObject.getString("addressCategoryType");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String parseAddressId(Intent data) {
        String eventData = data.getStringExtra("eventData");
        JSONObject jsonObject = JSON.parseObject(eventData);
        return jsonObject.getString("userAddressId");
    }

    private void handleAddressResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 200) {
            String addressId = parseAddressId(data);
            String addressCategory = parseAddressCategory(data);
            // SelectAddressAction sets this component just before opening the picker. When it is
            // null, nothing is written or sent.
            BaseDeliveryPresenter presenter = (BaseDeliveryPresenter) haloSDK.getEngine();
            IDMComponent component = presenter.getComponent();
            if (component == null) {
                return;
            }
            // For eventData {"userAddressId":"a1"}, the map holds only addressId=a1, because an
            // empty category is left out.
            Map<String, Object> addressFields = new HashMap<>(4);
            addressFields.put("addressId", addressId);
            if (!TextUtils.isEmpty(addressCategory)) {
                addressFields.put("addressCategoryType", addressCategory);
            }
            putComponentFields(component, addressFields);
            presenter.onComponentEvent(component, tradeEvent);
        }
    }
}
