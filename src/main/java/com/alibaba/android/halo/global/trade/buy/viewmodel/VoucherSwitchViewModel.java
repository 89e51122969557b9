/*
 * Exposes a voucher switch component's title, type and voucher groups. The groups are parsed from
 * the component fields once and cached in vouchers, and setVouchers writes that cached list back
 * into the fields.
 */
package com.alibaba.android.halo.global.trade.buy.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.VoucherGroup;
import com.alibaba.fastjson.JSON;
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
        // Parsing happens only while the cache is empty. A failed parse leaves vouchers null, so
        // the next call tries again; this includes a missing array, whose toJSONString call throws
        // inside the try.
        if (vouchers == null) {
            JSON voucherArray = getFields().getJSONArray("vouchers");
            try {
                vouchers = JSON.parseArray(voucherArray.toJSONString(), VoucherGroup.class);
                return vouchers;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return vouchers;
    }

    public void setVouchers() {
        // Serializes whatever the list holds now, including edits made through the public field,
        // into "vouchers".
        writeFields("vouchers", JSON.toJSON(vouchers));
    }
}
