/*
 * Handles a menu's interactions. Pressing the item goes back in the hosting activity, and choosing
 * an entry navigates to the route matched by its resource id. Each handler returns true when it
 * consumed the event and false otherwise.
 */
package app.menu.listener;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import com.taobao.tmoversea.android.R;

import app.log.Logger;
import com.alibaba.android.arouter.launcher.ARouter;
import ui.widget.menu.MenuInteractionListener;

public class DefaultMenuListener implements MenuInteractionListener {

    @Override
    public boolean onItemPressed(View view) {
        // A view's context may be the activity itself or a wrapper around it. Only one level of
        // unwrapping is tried, so a context wrapped twice, or one not backed by an activity,
        // returns false.
        Context context = view.getContext();
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
            return true;
        }

        if (context instanceof ContextWrapper) {
            context = ((ContextWrapper)context).getBaseContext();
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onItemReleased(View view) {
        // Releases are never consumed.
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_item_home) {
            ARouter.getInstance().build(Uri.parse("/maintab/home")).navigation();
            return true;

        } else if (itemId == R.id.menu_item_account) {
            ARouter.getInstance().build(Uri.parse("/maintab/account")).navigation();
            return true;

        } else if (itemId == R.id.menu_item_cart) {
            ARouter.getInstance().build(Uri.parse("/maintab/cart")).navigation();
            return true;

        } else if (itemId == R.id.menu_item_mebot) {
            // Only this navigation is wrapped. A failure here is logged, and the item still counts
            // as handled.
            try {
                ARouter.getInstance().build(Uri.parse("https://assistant.example/intl/index.htm?from=YOUR_SOURCE_ID")).navigation();
            } catch (Exception e) {
                Logger.logError("App", "DefaultClickListener", e);
            }
            return true;

        } else if (itemId == R.id.menu_item_message) {
            ARouter.getInstance().build(Uri.parse("/message/buyer_page")).navigation();
            return true;

        } else if (itemId == R.id.menu_item_search) {
            ARouter.getInstance().build(Uri.parse("/search/door")).navigation();
            return true;
        }

        // Any id not matched above is left unconsumed.
        return false;
    }
}
