package app.ui.anim.popup;

import android.view.View;
import android.view.ViewGroup;

/**
 * Owner of a popup menu, told which entry was chosen.
 */
public interface PopupMenuHost {

    /** Told of the entry chosen: the menu, the entry's view and the entry. */
    interface OnItemClickListener {
        void onItemClick(ViewGroup menu, View entry, PopupMenuItem item);
    }
}
