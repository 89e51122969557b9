/*
 * Models the cart's manage bar from the component fields: a select-all checkbox, edit and done
 * labels, a selection tip and a list of bulk operations. The constructor parses the checkbox and
 * operations once. The text getters read the stored fields on each call.
 */
package com.alibaba.global.halo.cart.viewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.halo.cart.impl.CartCheckBox;
import com.alibaba.global.halo.cart.impl.CartManagerOperations;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

public class CartManagerViewModel extends DMViewModel {
    public JSONObject data;
    public CartCheckBox mCheckBox;
    public List<CartManagerOperations> operations;

    public CartManagerViewModel(IDMComponent data) {
        super(data);
        // Uses the component's fields directly rather than the inherited getFields().
        this.data = data.getFields();
        JSONObject checkboxConfig = this.data.getJSONObject("checkbox");
        if(checkboxConfig != null) {
            this.mCheckBox = new CartCheckBox(checkboxConfig);
        }

        // operations stays null when the key is absent; otherwise each array entry becomes a
        // CartManagerOperations, in order.
        if(this.data.containsKey("operations")) {
            JSONArray operationArray = this.data.getJSONArray("operations");
            this.operations = new ArrayList<>();

            for(int i = 0; i < operationArray.size(); ++i) {
                this.operations.add(new CartManagerOperations(operationArray.getJSONObject(i)));
            }
        }
    }

    public CartCheckBox getCheckBox() {
        return this.mCheckBox;
    }

    /**
     * The text getters return null when their key is missing.
     */
    public String getDoneText() {
        return this.data.containsKey("doneText")?this.data.getString("doneText"):null;
    }

    public String getEditText() {
        return this.data.containsKey("editText")?this.data.getString("editText"):null;
    }

    public List<CartManagerOperations> getOperations() {
        return this.operations;
    }

    public String getSelectTip() {
        return this.data.containsKey("selectTip")?this.data.getString("selectTip"):null;
    }
}
