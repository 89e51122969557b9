package ui.widget.menu;

import android.view.MenuItem;
import android.view.View;

public interface MenuInteractionListener {

    /**
     * Called when the menu item is clicked
     */
    boolean onMenuItemClick(MenuItem menuItem);

    /**
     * Press and release are reported separately from menu item clicks.
     */
    boolean onItemPressed(View view);

    boolean onItemReleased(View view);
}
