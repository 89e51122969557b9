/*
 * Drives the mall search bar. It shows a randomly chosen search tip from the given list, or a
 * default string when there is none, and reports each tip it shows as an exposure event. A click
 * on the container reads the shown text and sends click tracking to TrackingService and
 * AnalyticsBridge. It then opens the /search/door route with the tip's pipe parameters and the
 * hint. currentTip, set by refreshTip, links what is shown to what a later click sends.
 */
package app.mall.dinamic;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.taobao.global.mall.model.response.SearchDataResponse;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.servicehub.ServiceHub;
import com.taobao.global.homepage.model.bean.ClickBean;
import com.taobao.global.homepage.model.bean.ExposureBean;

import app.mall.navigation.SpmTracker;
import app.tracking.page.service.TrackingService;
import analytics.bridge.AnalyticsBridge;
import app.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * function: search tip controller
 */
public class SearchTipController implements View.OnClickListener {
    /**
     * Tip last picked by refreshTip; its click and pipe parameters are used when the bar is
     * clicked.
     */
    public SearchDataResponse currentTip;
    public List<SearchDataResponse> tips;
    public AppCompatTextView tipView;
    public String defaultText;


    /**
     * tipView must be non-null because the default text is read through its context; a null
     * container leaves clicks unhandled.
     */
    public SearchTipController(View container, AppCompatTextView tipView) {
        this.tipView = tipView;
        defaultText = tipView.getContext().getResources().getString(R.string.mall_toolbar_search_text);
        if (container != null) {
            container.setOnClickListener(this);
        }
    }


    /**
     * With a null bean, a built spm and the hint are sent. With a bean that has no args, only the
     * hint is sent. With a bean that has args, those args are sent unchanged and the hint is not
     * added. In both bean cases, arg1 replaces the default page path when it is set.
     */
    public final void trackExposure(@Nullable ExposureBean exposureBean, String hint) {
        String propertyPage = "/a2w01.store-home-page.mall-page-search";
        if (exposureBean == null) {
            String spmB = SpmTracker.buildSpm("mall-shop-search", "1");
            Map<String, String> args = new HashMap<>();
            args.put("spm", spmB);
            args.put("recommend_hint", hint);
            AnalyticsBridge.sendPageEvent("store-home-page", propertyPage, args);
        } else {
            if (exposureBean.args == null) {
                Map<String, String> params = new HashMap<String, String>(1);
                params.put("recommend_hint", hint);
                AnalyticsBridge.sendPageEvent("store-home-page",
                        exposureBean.arg1 == null ? propertyPage : exposureBean.arg1,
                        params);
            } else {
                AnalyticsBridge.sendPageEvent("store-home-page",
                        exposureBean.arg1 == null ? propertyPage : exposureBean.arg1,
                        exposureBean.args);
            }
        }
    }

    public SearchDataResponse pickRandomTip(List<SearchDataResponse> tips) {
        if (tips == null || tips.isEmpty()) {
            return null;
        }
        // Example: with three tips, Math.random() lies in [0, 1), so the product lies in [0, 3)
        // and the cast truncates it to 0, 1 or 2. A random value of 0.99 gives 2.97, which becomes
        // index 2.
        int size = (int) (Math.random() * tips.size());
        return tips.get(size);
    }

    public final void handleSearchClick(String hint) {
        String propertyPage = "/a2w01.store-home-page.mall-page-search";
        if (currentTip != null
                && currentTip.clickParam != null) {
            ClickBean clickParam = currentTip.clickParam;
            String spm;
            // The tip's own spm is used when present; otherwise one is built with SpmTracker.
            if (clickParam.args != null && clickParam.args.get("spm") != null) {
                spm = clickParam.args.get("spm");
            } else {
                spm = SpmTracker.buildSpm("mall-shop-search", "1");
            }
            // When the tip supplies args, that same map is sent as it is, without the version, spm
            // or hint keys; a new map is built only when args is absent.
            Map<String, String> params = clickParam.args;
            if (clickParam.args == null) {
                params = new HashMap<>(3);
                params.put("MallPageVersion", "v1.0");
                params.put("spm", spm);
                params.put("shop-search-hint", hint);
            }
            String page = (clickParam.arg1 == null ? propertyPage : clickParam.arg1);
            ServiceHub.getService(TrackingService.class).trackSpmClick(spm, params);
            AnalyticsBridge.sendPropertiesEvent("store-home-page"
                    ,
                    page,
                    params);
        } else {
            Map<String, String> clickParams = new HashMap<>(3);
            String spm = SpmTracker.buildSpm("mall-shop-search", "1");
            clickParams.put("MallPageVersion", "v1.0");
            clickParams.put("spm", spm);
            clickParams.put("shop-search-hint", hint);
            ServiceHub.getService(TrackingService.class).trackSpmClick(spm, clickParams);
            AnalyticsBridge.sendPropertiesEvent("store-home-page"
                    ,
                    propertyPage,
                    clickParams);
        }
    }

    public final void openSearch(String hint) {
        Postcard con = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/search/door");
        if (currentTip != null && currentTip.pipeParams != null) {
            Map<String, String> pipeParams = currentTip.pipeParams;
            for (String key : pipeParams.keySet()) {
                con.withString(key, currentTip.pipeParams.get(key));
            }
        }
        // Set after the pipe parameters, so a pipe parameter named recommend_hint is replaced by
        // the shown hint.
        con.withString("recommend_hint", hint);
        con.navigation();
    }

    /**
     * A null list is ignored and the shown tip is kept. An empty list is stored, and refreshTip
     * then shows the default text.
     */
    public void setTips(List<SearchDataResponse> tips) {
        if (tips == null) {
            return;
        }
        this.tips = tips;
        refreshTip();
    }

    public void refreshTip() {
        if (tips == null || tips.isEmpty()) {
            if (!TextUtils.isEmpty(defaultText))
                tipView.setText(defaultText);
            return;
        }
        currentTip = pickRandomTip(tips);
        if (currentTip == null) {
            tipView.setText(defaultText);
            Logger.warn("MALL", "MALLSearchController", "search tip should not be null ");
            return;
        }
        String text = currentTip.text;
        ExposureBean exposureBean = currentTip.exposureBean;
        // A tip with empty text has the default text shown and reported instead.
        if (TextUtils.isEmpty(text)) {
            text = (TextUtils.isEmpty(currentTip.text) ? this.defaultText : currentTip.text);
        }
        trackExposure(exposureBean, text);
        tipView.setText(text);
    }

    @Override
    public void onClick(View v) {
        String hint = "";
        // An empty string is sent when the view shows no text.
        if (tipView != null && !TextUtils.isEmpty(tipView.getText().toString())) {
            hint = tipView.getText().toString();
        }
        handleSearchClick(hint);
        // Tracking is sent before navigation starts.
        openSearch(hint);
    }
}
