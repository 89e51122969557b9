/*
 * Each show builds a vertical list of text entries from the items and wraps it in a focusable
 * PopupWindow dropped below the anchor. A tap first dismisses the window, then calls the listener.
 * setOnItemClickListener and setHost write the same field, so whichever is called last gets the
 * taps.
 */
package app.ui.anim.popup;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A small menu shown next to a view; a tap on an entry goes to the listener and closes the menu.
 */
public class PopupMenu {

    private final Activity activity;
    private final List<PopupMenuItem> items;
    private final int style;
    private final Drawable background;
    /**
     * Read when an entry is tapped, not when the menu is shown, so a listener changed while the
     * menu is open still gets the tap.
     */
    private PopupMenuHost.OnItemClickListener listener;
    /**
     * Null before the first show and after dismiss, so dismiss is a no-op when no menu is open.
     */
    private PopupWindow window;

    public PopupMenu(Activity activity, List<PopupMenuItem> items, int style, Drawable background) {
        this.activity = activity;
        this.items = items;
        this.style = style;
        this.background = background;
    }

    public void setOnItemClickListener(PopupMenuHost.OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The owner of the menu, which hears the taps. */
    public void setHost(PopupMenuHost.OnItemClickListener host) {
        this.listener = host;
    }

    public void show(View anchor, int xOffset, int yOffset) {
        final LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        if (background != null) {
            list.setBackground(background);
        }
        for (final PopupMenuItem item : items) {
            TextView entry = new TextView(activity);
            entry.setText(item.text);
            // Padding is in raw pixels, so entries look smaller on dense screens.
            entry.setPadding(32, 24, 32, 24);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window closes before the listener runs, so whatever the listener opens
                    // is not covered by this menu. The listener gets the whole list layout as the
                    // menu view.
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(list, v, item);
                    }
                }
            });
            list.addView(entry);
        }
        // The last argument makes the window focusable, so back or a touch outside it closes it.
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.showAsDropDown(anchor, xOffset, yOffset);
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }
}
