/*
 * Models the header of the invalid-items group. Icon, invalid icon, tip and title are read from
 * the fields on each call, and the group operations are parsed into GroupOperate objects. The
 * constructor calls reload, which rebuilds the operations from the current fields.
 */
package com.alibaba.global.halo.cart.viewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.halo.cart.impl.GroupOperate;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

public class InvalidGroupViewModel extends DMViewModel {
    public List<GroupOperate> operates;

    public InvalidGroupViewModel(IDMComponent data) {
        super(data);
        this.reload(this.getFields());
    }

    /**
     * Unlike the cart item's tag builders, an empty operations array gives an empty list; only a
     * missing key or a null value gives null.
     */
    private List<GroupOperate> generateOperates() {
        if(this.getFields().containsKey("operations")) {
            JSONArray operations = this.getFields().getJSONArray("operations");
            if(operations != null) {
                List<GroupOperate> result = new ArrayList<>();

                for(int i = 0; i < operations.size(); ++i) {
                    result.add(new GroupOperate(operations.getJSONObject(i)));
                }

                return result;
            }
        }

        return null;
    }

    public String getIcon() {
        return this.getString("icon");
    }

    public String getInvalidIcon() {
        return this.getString("invalidIcon");
    }

    public String getInvalidTip() {
        return this.getString("invalidTip");
    }

    /**
     * While operates is null, each call parses the operations again.
     */
    public List<GroupOperate> getOperates() {
        if(this.operates == null) {
            this.operates = this.generateOperates();
        }

        return this.operates;
    }

    public String getTitle() {
        return this.getString("title");
    }

    /**
     * The argument is not read, because operations always come from getFields(). Calling reload
     * after the fields change refreshes the list.
     */
    public void reload(final JSONObject data) {
        this.operates = this.generateOperates();
    }
}
