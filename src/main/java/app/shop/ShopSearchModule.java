/*
 * Thin module around ShopSearchView: start builds the view and enables SearchFlag, and the other
 * calls forward query parameters, searches, pause and destroy to it. start must run before
 * getView, search or applyParams, because shopView stays null until then; pause and destroy check
 * for null.
 */
package app.shop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.list.padding.SdkHolder;
import app.search.util2.SearchFlag;
import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.util.SdkLog;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

import java.util.Map;
import java.util.Set;

public class ShopSearchModule implements WidgetContext {
    public ShopSearchView shopView;

    public View getView() {
        return shopView.getView();
    }

    public void start(Activity activity, Map<String, String> queries) {
        shopView = new ShopSearchView(activity);
        SearchFlag.enable();
    }

    public void onCreate() {

    }

    public void setVisible(boolean show) {

    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onStop() {

    }

    public void destroy() {
        if (shopView != null) {
            shopView.destroy();
        }
    }

    public void pause() {
        if (shopView != null) {
            shopView.pause();
        }
    }

    @Override
    public CoreContext getCore() {
        return SdkHolder.sdk;
    }

    public void search() {
        shopView.search();
    }

    /**
     * Copies each entry with a non-empty key and value into the view's current search params, and
     * a null or empty map changes nothing. Call it before search so the values take part in the
     * query.
     */
    public void applyParams(Map<String, String> queries) {
        if (queries != null && queries.size() > 0) {
            Set<String> keys = queries.keySet();
            for (String key : keys) {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(queries.get(key))) {
                    shopView.setParam2(key, queries.get(key));
                }
            }
        }
    }

    public void onEventMainThread(SearchResultEvent event) {
        SdkLog.log("SFShopAuctionModule", "search complete");
    }
}
