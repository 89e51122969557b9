/*
 * Exposes an invalid-items group: its title and the operations on it. loadData builds the
 * operation list at construction. getOperates builds it again on each call while it is still null.
 */
package com.alibaba.global.halo.buy.viewmodel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.halo.buy.entity.GroupOperate;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

public class InvalidGroupViewModel extends DMViewModel {

    public InvalidGroupViewModel(IDMComponent component) {
        super(component);
        loadData(component.getData());
    }

    public void loadData(JSONObject data) {
        operates = generateOperates();
    }

    public String getTitle() {
        return getFields().getString("title");
    }

    public List<GroupOperate> getOperates() {
        if (this.operates == null) {
            this.operates = generateOperates();
        }
        return operates;
    }

    /**
     * Returns null when the "operations" key is missing or holds null. Otherwise it returns one
     * GroupOperate per array element, in order, so an empty array gives an empty list rather than
     * null.
     */
    private List<GroupOperate> generateOperates() {
        if (getFields().containsKey("operations")) {
            JSONArray operates = getFields().getJSONArray("operations");
            if (operates != null) {
                List<GroupOperate> groupOperates = new ArrayList<>();
                for (int i = 0;i < operates.size();i++) {
                    groupOperates.add(new GroupOperate(operates.getJSONObject(i)));
                }
                return groupOperates;
            }
        }
        return null;
    }

    public List<GroupOperate> operates;
}
