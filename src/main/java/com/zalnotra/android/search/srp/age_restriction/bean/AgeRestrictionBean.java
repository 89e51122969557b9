/*
 * Typed bean for an age-restriction block: a list of age prompts, a maximum age and an item type
 * string.
 */
package com.zalnotra.android.search.srp.age_restriction.bean;

import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;

import java.util.ArrayList;
import java.util.List;

public class AgeRestrictionBean extends BaseTypedBean {
    /**
     * Starts as an empty list, so getAgeMessages returns non-null unless setAgeMessages was passed
     * null.
     */
    public List<AgeMessageBean> ageMessages = new ArrayList<>();
    public int maxAge;
    public String tItemType;

    public List<AgeMessageBean> getAgeMessages() {
        return ageMessages;
    }

    public int getMaxAge() {
        return maxAge;
    }

    /**
     * Accessor names keep the field's lowercase t directly after get and set.
     */
    public String gettItemType() {
        return tItemType;
    }

    public void setAgeMessages(List<AgeMessageBean> ageMessages) {
        this.ageMessages = ageMessages;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void settItemType(String tItemType) {
        this.tItemType = tItemType;
    }


}
