/*
 * Builds the list header as a vertical LinearLayout stacking three parts: a vertical layout for
 * fold headers, a plain View used as a spacer with a set height, and a vertical layout for list
 * headers. The presenter sets the fold padding, the spacer height and the list header padding
 * through this view. List header views are inserted into or removed from the last layout.
 */
package search.xsl.header;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.android.searchbaseframe.widget.BaseView2;

public class XslListHeaderView extends BaseView2<LinearLayout, ListHeaderPresenter> implements ListHeaderView {
    public LinearLayout rootLayout;

    public LinearLayout foldLayout;

    /**
     * Holds no children; only its height and background change, and the presenter measures it as
     * the sticky line.
     */
    public View stickyView;

    public LinearLayout listHeaderLayout;


    @Override
    public View getHeaderView() {
        return stickyView;
    }


    /**
     * Applies the values as top and bottom padding of the list header layout.
     */
    @Override
    public void setMargins(int marginTop, int marginBottom) {
        listHeaderLayout.setPadding(0, marginTop, 0, marginBottom);

    }


    /**
     * Sets a background color on each of the three parts and removes no children.
     */
    @Override
    public void clearChildren() {
        foldLayout.setBackgroundColor(0x8830A700);
        stickyView.setBackgroundColor(0x88B600B3);
        listHeaderLayout.setBackgroundColor(0x88001FA5);
    }


    /**
     * The layout params exist only after createView has added the view to rootLayout, so this must
     * run after createView.
     */
    @Override
    public void setHeight(int height) {
        // The height is applied to the sticky view, between the fold and list headers.
        ViewGroup.LayoutParams layoutParams = stickyView.getLayoutParams();
        layoutParams.height = height;
        stickyView.setLayoutParams(layoutParams);
    }


    @Override
    public void addViewAt(View child, int index) {
        listHeaderLayout.addView(child, index);
    }

    @Override
    public ViewGroup getChildContainer() {
        return listHeaderLayout;
    }

    @Override
    public void setPaddings(int paddingTop, int paddingBottom) {
        foldLayout.setPadding(0, paddingTop, 0, paddingBottom);
    }

    @Override
    public void removeView(View child) {
        listHeaderLayout.removeView(child);
    }

    @Override
    public ViewGroup getParentContainer() {
        return foldLayout;
    }

    @Override
    public LinearLayout createView(Context context, ViewGroup parent) {
        rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        foldLayout = new LinearLayout(context);
        foldLayout.setOrientation(LinearLayout.VERTICAL);

        // Children are added in the order fold layout, sticky view, list header layout, which is
        // their top-to-bottom order on screen.
        rootLayout.addView(foldLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        stickyView = new View(context);

        rootLayout.addView(stickyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        listHeaderLayout = new LinearLayout(context);
        listHeaderLayout.setOrientation(LinearLayout.VERTICAL);

        rootLayout.addView(listHeaderLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return rootLayout;
    }

    @Override
    public LinearLayout getView() {
        return rootLayout;
    }
}
