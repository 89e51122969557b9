/*
 * Stamps a content description on a view and each of its descendants, then reports those
 * descriptions to cart tracking on click and text-selection events. setDescription stores the
 * shared text and starts tagRecursively. tagRecursively installs this delegate on every view, and
 * on each ViewGroup a hierarchy listener, so adding or removing a child re-tags that parent's
 * whole subtree. Each description joins the shared text with the view's resource entry name. If
 * the id lookup throws, it uses a path of simple class names and same-type indices instead, built
 * by getViewPath and indexOfSameType.
 */
package app.trade.accessibility;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.appcompat.widget.ContentFrameLayout;

import app.cart.trace.CartTrackUtils;

public class AccessibilityTagger extends View.AccessibilityDelegate {
    /**
     * Shared prefix written by setDescription and read by every later tagging pass, including
     * passes started by hierarchy changes.
     */
    public String description;

    // Builds a path of class names and same-type indices up to the content frame
    public final String getViewPath(View view) {
        // Segments are prepended, so the result reads from the outermost ancestor down. For
        // example, the second TextView in a LinearLayout that is the first LinearLayout under the
        // content frame gives rootView/LinearLayout[0]/TextView[1].
        String path = "";

        while (view != null) {
            final String itemPath;

            final ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
            final int index = indexOfSameType(parent, view);

            itemPath = view.getClass().getSimpleName() + "[" + index + "]";

            path = "/" + itemPath + path;
            view = parent;
            // The walk stops once the parent is the content frame, so the frame itself is left out
            // of the path. Without a frame, it climbs until it reaches a view whose parent is not
            // a ViewGroup, and that view gets index 0.
            if (view instanceof ContentFrameLayout) {
                break;
            }
        }

        return "rootView" + path;
    }

    /**
     * Counts earlier siblings that the view's own class accepts through isInstance, so subclasses
     * count too. Returns 0 when there is no parent and -1 when the view is not among the parent's
     * children.
     */
    public final int indexOfSameType(ViewGroup parent, View view) {
        int index = 0;

        if (parent == null) {
            return 0;
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childAt = parent.getChildAt(i);

            if (!view.getClass().isInstance(childAt)) {
                continue;
            }

            if (childAt == view) {
                return index;
            }

            index++;
        }
        return -1;
    }

    public final boolean hasView(View view) {
        return view != null;
    }

    public final void applyDescription(View view, String description) {
        final String idStr;
        try {
            // A view without an id makes the entry-name lookup throw, which sends it to the path
            // branch. A named view gets, for example, desc/|btn_ok, while a path-described one
            // gets desc/rootView/....
            idStr = "|" + view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            // Views without a resource id are described by their position in the view tree
            final String path = getViewPath(view);
            view.setContentDescription(description + "/" + path);
            return;
        }
        view.setContentDescription(description + "/" + idStr);
    }

    public void setDescription(View view, String description) {
        this.description = description;
        if (view != null) {
            tagRecursively(view);
        }
    }

    /**
     * A ViewGroup is described both before and after its children are walked. Setting the
     * hierarchy listener replaces any earlier one, so repeated passes do not stack listeners.
     */
    public final void tagRecursively(View view) {
        if (hasView(view)) {
            applyDescription(view, description);
            view.setAccessibilityDelegate(this);
        }

        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            final int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                tagRecursively(viewGroup.getChildAt(i));
            }
            applyDescription(view, description);
            // Any child added or removed re-runs setDescription on the parent, re-tagging the
            // parent's full subtree with the current shared text.
            viewGroup.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    setDescription(parent, description);
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    setDescription(parent, description);
                }
            });
            view.setAccessibilityDelegate(this);
        }
    }

    /**
     * Clicks report the host's description. Text-selection changes also report the host's current
     * text, cast from TextView. Other event types only reach super.
     */
    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        super.sendAccessibilityEvent(host, eventType);
        switch (eventType) {
            case AccessibilityEvent.TYPE_VIEW_CLICKED:
                CartTrackUtils.trackPage(host.getContentDescription().toString());
                Log.d("ViewClickedEvent", "postUTClick: " + host.getContentDescription());
                break;
            case AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED:
                String contentDescription = host.getContentDescription().toString();
                CartTrackUtils.trackPageWithValue(contentDescription, ((TextView) host).getText().toString());
                Log.d("ViewClickedEvent", "postUTSendKey: " + host.getContentDescription() + "|value:" + ((TextView) host).getText().toString());
                break;
            default:
                return;
        }
    }
}
