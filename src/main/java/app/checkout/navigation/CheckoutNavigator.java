/*
 * Starts the checkout flow. One item's buy parameters are wrapped into a JSON payload holding
 * items, an order source and optional attributes. The payload is serialized to a string and passed
 * to openCheckoutWithParams, which puts it in a Bundle and navigates to checkoutPath only when the
 * user is logged in. Group buys use the same path, with orderFrom fixed to GROUP_BUY and the group
 * id added. When no user is logged in, login is started instead and the payload is not kept.
 */
package app.checkout.navigation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.address.AddressManager;

public class CheckoutNavigator {
    public String checkoutPath = "/trade/checkout";

    public void openCheckout(Context context, String orderFrom, JSONObject buyParam, JSONObject attrJsonObj, String spmId) {
        if(buyParam != null) {
            JSONObject buyParams = new JSONObject();
            JSONArray array = new JSONArray();
            array.add(buyParam);
            buyParams.put("items", array);
            buyParams.put("orderFrom", orderFrom);
            if(attrJsonObj != null && !attrJsonObj.isEmpty()) {
                buyParams.put("attrs", attrJsonObj);
            }

            openCheckoutWithParams(context, buyParams.toString(), spmId);
        }
    }

    public void openCheckoutWithParams(Context context, String buyParams, String spmId) {
        Bundle options = new Bundle();
        options.putString("buyParams", buyParams);
        if(Boolean.valueOf(AddressManager.getDefaultInstance().getUserSource().isLoggedIn())) {
            if(!TextUtils.isEmpty(spmId)) {
                options.putString("spm", spmId);
            }

            AddressManager.getDefaultInstance().getAddressSource().navigate(context, this.checkoutPath, 0, options, "", 0);
        } else {
            AddressManager.getDefaultInstance().getUserSource().login();
        }

    }

    public void openGroupBuy(Context context, String groupId, JSONObject buyParam, JSONObject attrJsonObj, String spmId) {
        if(buyParam != null) {
            JSONObject buyParams = new JSONObject();
            JSONArray array = new JSONArray();
            array.add(buyParam);
            buyParams.put("items", array);
            buyParams.put("orderFrom", "GROUP_BUY");
            if(!TextUtils.isEmpty(groupId)) {
                buyParams.put("groupId", groupId);
            }

            // A non-empty attrs object from the caller is changed in place; otherwise a new object
            // is created here.
            if(attrJsonObj == null || attrJsonObj.isEmpty()) {
                attrJsonObj = new JSONObject();
            }

            // Written even when groupId is empty or null, unlike the top-level groupId above,
            // which is set only for a non-empty value.
            attrJsonObj.put("groupId", groupId);
            buyParams.put("attrs", attrJsonObj);
            this.openCheckoutWithParams(context, buyParams.toString(), spmId);
        }

    }
}
