package com.taobao.global.trade.cart.vm;

import com.alibaba.android.halo.global.trade.minicart.viewmodel.SplitCheckoutSummaryViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.biz.feature.tracking.page.util.MessageTrackUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 拆分支付合计  {@link SplitCheckoutSummaryViewModel} view模型
 */
public class TMGSplitCheckoutSummaryViewModel extends SplitCheckoutSummaryViewModel {

    public static final String TYPE = "type";

    public TMGSplitCheckoutSummaryViewModel(IDMComponent component) {
        super(component);
        {
            //曝光
            Map<String, String> dict = new HashMap<>();
            // A missing title becomes the text "null", because String.valueOf is applied to the
            // raw field value.
            dict.put(TYPE, String.valueOf(getFields().get("title")));
            String spmC = MessageTrackUtils.buildSpm("cart", "splitCheckoutSummary");
            // Exposure and show are both sent once per construction, with the same spm and params.
            MessageTrackUtils.trackExposure("cart", spmC, dict);
            MessageTrackUtils.trackShow("cart", spmC, dict);
        }
    }
}
