package base.hybrid.core.h5.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ui.widget.menu.MenuEntry;

/**
 * What the web pages' navigation calls do in the app: open a link through the router (or in the
 * browser), and read the menu items a page puts in the title bar.
 */
public class NavHelper {

    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the link as the app opens any link; needLogin holds it until the user signs in, and
     * popBeforePush closes the calling page once the new one is started.
     */
    public static void navigate(Context context, Uri uri, boolean noAnimation, boolean popBeforePush,
                                boolean needLogin, Bundle args) {
        Postcard postcard = ARouter.getInstance().build(uri);
        if (args != null) {
            postcard.with(args);
        }
        if (needLogin) {
            postcard.withBoolean("needLogin", true);
        }
        if (noAnimation) {
            postcard.withTransition(0, 0);
        }
        postcard.navigation(context);
        if (popBeforePush && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * The page gives its items as {"items": [{"key": ..., "title": ...}, ...]} or as a single item
     * object; items without a title are left out.
     */
    public static List<MenuEntry> parseMenuItems(JSONObject json) {
        List<MenuEntry> entries = new ArrayList<>();
        if (json == null) {
            return entries;
        }
        JSONArray items = json.getJSONArray("items");
        if (items == null) {
            items = new JSONArray();
            items.add(json);
        }
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item == null || TextUtils.isEmpty(item.getString("title"))) {
                continue;
            }
            String key = item.getString("key");
            entries.add(new MenuEntry(TextUtils.isEmpty(key) ? String.valueOf(i) : key, item.getString("title")));
        }
        return entries;
    }
}
