/*
 * Shows a group of invalid items: a title plus operation entries parsed from the "operations"
 * array. Each array element becomes one GroupOperate. The list is built at construction and
 * rebuilt on read while it is still null.
 */
package com.alibaba.android.halo.global.trade.buy.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.GroupOperate;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

public class InvalidGroupViewModel extends DMViewModel {

    public List<GroupOperate> operates;

    /**
     * Returns null when the key is absent or holds null. Otherwise it returns one GroupOperate per
     * element, in array order; an empty array gives an empty list.
     */
    private List<GroupOperate> generateOperates() {

        if (getFields().containsKey("operations")) {
            JSONArray operates = getFields().getJSONArray("operations");

            if (operates != null) {
                List<GroupOperate> groupOperates = new ArrayList<>();
                for (int i = 0; i < operates.size(); i++) {
                    JSONObject operate = operates.getJSONObject(i);
                    groupOperates.add(new GroupOperate(operate));
                }

                return groupOperates;
            }
        }
        return null;
    }

    public InvalidGroupViewModel(IDMComponent component) {
        super(component);

        loadData(component.getData());
    }

    /**
     * When "operations" is missing, the list stays null, so every call parses again and again gets
     * null.
     */
    public List<GroupOperate> getOperates() {
        if (operates == null) {
            operates = generateOperates();
        }

        return operates;
    }

    public String getTitle() {
        return getFields().getString("title");
    }

    /**
     * Ignores its argument and rebuilds the list from getFields().
     */
    public void loadData(JSONObject data) {
        operates = generateOperates();
    }
}
