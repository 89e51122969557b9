/*
 * Supplies the localized titles for five fixed menu item ids and names the default menu resource.
 */
package ui.widget.menu;

import android.content.Context;

import com.taobao.tmoversea.android.R;

public class DefaultMenuLabelProvider implements MenuManager.MenuLabelProvider {
    @Override
    public String getTitle(Context context, int itemId) {
        if (itemId == R.id.menu_item_search) {
            return context.getString(R.string.menu_item_search);
        } else if (itemId == R.id.menu_item_cart) {
            return context.getString(R.string.menu_item_cart);
        } else if (itemId == R.id.menu_item_home) {
            return context.getString(R.string.menu_item_home);
        } else if (itemId == R.id.menu_item_message) {
            return context.getString(R.string.menu_item_messages);
        } else if (itemId == R.id.menu_item_account) {
            return context.getString(R.string.menu_item_myaccounts);
        }
        // Any other id gets an empty string, so callers never receive null.
        return "";
    }

    @Override
    public int getMenuResource() {
        return R.menu.menu_default;
    }
}
