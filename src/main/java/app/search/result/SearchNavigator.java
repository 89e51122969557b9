/*
 * Static helpers that move from the current search screen to another. openActivePage and
 * openInShopOrActivePage start an activity directly and then finish the current one.
 * openSearchHome and openSearchWithKeyword hand off to the engine held by the SearchConfig
 * singleton and leave the current activity open.
 */
package app.search.result;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.search.config.SearchConfig;
import app.search.result.parse.SrpComponent;
import com.zalnotra.android.search.inshop.SearchInShopActivePageActivity;
import com.zalnotra.android.search.sap.SearchActivePageActivity;

public class SearchNavigator {

    public static void openActivePage(Activity activity, SrpComponent component) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchActivePageActivity.class);
        // The tab comes from the component's data source and is only passed as an extra when
        // non-empty.
        String tab = component.getDataSource().getTab();
        if (!TextUtils.isEmpty(tab)) {
            intent.putExtra("tab", tab);
        }
        activity.startActivity(intent);
        // Zero for both animation resources turns off the transition, so the new page replaces
        // this one without animation before finish.
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }

    public static void openSearchHome(Activity context) {
        SearchConfig.getInstance().getEngine().openTabById(context, 4);
    }

    public static void openSearchWithKeyword(Activity context, String url) {
        SearchConfig.getInstance().getEngine().openPage(context, url);
    }

    public static void openInShopOrActivePage(Activity context, SrpComponent component) {
        // Auto-refresh selects the in-shop page; otherwise the active page opens. Both branches
        // pass a non-empty title under the "params" key.
        if (component.isAutoRefresh()) {
            Intent intent = new Intent(context, SearchInShopActivePageActivity.class);
            if (!TextUtils.isEmpty(component.getTitle())) {
                intent.putExtra("params", component.getTitle());
            }
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, SearchActivePageActivity.class);
            if (!TextUtils.isEmpty(component.getTitle())) {
                intent.putExtra("params", component.getTitle());
            }
            context.startActivity(intent);
        }

        // Runs after either branch, so the calling screen always closes.
        context.finish();
    }
}
