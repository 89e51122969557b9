package ui.widget.scroll;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollUtils {

    /**
     * Scroll to the last item of the view.
     */
    public static void scrollToEnd(RecyclerView recyclerView) {
        if (null != recyclerView && null != recyclerView.getAdapter()) {
            // An empty adapter makes the position -1.
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        }
    }

    /**
     * Scroll to the start of the view.
     */
    public static void scrollToStart(RecyclerView recyclerView) {
        if (null != recyclerView) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Returns true if the view is non-null and cannot scroll down any further.
     */
    public static boolean canScrollDown(RecyclerView recyclerView) {
        // Direction 1 checks downward scrolling. A null view returns false.
        return null != recyclerView && !recyclerView.canScrollVertically(1);
    }

    /**
     * Returns true if the view is non-null and cannot scroll up any further.
     */
    public static boolean canScrollUp(RecyclerView recyclerView) {
        // Direction -1 checks upward scrolling.
        return null != recyclerView && !recyclerView.canScrollVertically(-1);
    }
}
