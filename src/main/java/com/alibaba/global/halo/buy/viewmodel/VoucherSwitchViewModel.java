/*
 * View model for a voucher switch component, giving its title, voucher type and voucher groups.
 * getVouchers parses the "vouchers" array into a cached list; callers change that list and then
 * call setVouchers to write it back into the component fields.
 */
package com.alibaba.global.halo.buy.viewmodel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.global.halo.buy.entity.VoucherGroup;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

public class VoucherSwitchViewModel extends DMViewModel {
    public List<VoucherGroup> vouchers;

    public VoucherSwitchViewModel(IDMComponent component) {
        super(component);
    }

    public String getTitle() {
        return getFields().getString("title");
    }

    public String getVoucherType() {
        return getFields().getString("voucherType");
    }

    public List<VoucherGroup> getVouchers() {
        if (vouchers == null) {
            // A missing array makes toJSONString throw; the catch leaves vouchers null, so the
            // next call tries again.
            JSONArray jsonArray = getFields().getJSONArray("vouchers");
            try {
                // Serialising the array and parsing it again yields typed VoucherGroup objects.
                vouchers = JSON.parseArray(jsonArray.toJSONString(), VoucherGroup.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vouchers;
    }


    public void setVouchers() {
        // Takes no argument: it writes the cached list, including changes made to it since
        // getVouchers, back to the "vouchers" field as JSON.
        writeFields("vouchers", JSON.toJSON(vouchers));
    }
}
