/*
 * Shows sort options in a PopupWindow beneath an anchor view and routes taps back to the
 * presenter. createView inflates a container and caches colors. showDropList builds a fresh popup
 * around that container on each showing, addDropListItem appends one row per item, and
 * hideDropList dismisses and drops the popup. A tap on a row calls onItemSelected, a tap elsewhere
 * on the container calls onSortBarClicked, and a popup dismissal calls onDropListDismissed.
 */
package app.search.sortbar.droplist;

import com.taobao.android.searchbaseframe.ScreenConfig;
import com.taobao.android.searchbaseframe.util.DensityUtil;
import com.taobao.android.searchbaseframe.widget.BaseView2;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.android.search.srp.sortbar.bean.LasSrpSortBarItemBean;
import com.taobao.tmoversea.android.R;

import app.searchtrack.SrpTrackUtil;

public class SortBarDropListViewImpl extends BaseView2<LinearLayout, SortBarDropListPresenter> implements SortBarDropListView, View.OnClickListener {
    public LinearLayout dropListContainer;
    public PopupWindow dropListPopup;
    public LayoutInflater layoutInflater;
    public Context context;
    public int selectedColor, normalColor;

    @Override
    public LinearLayout createView(Context context, ViewGroup parent) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        Resources res = context.getResources();
        // Resolved once here so every row added later reuses them.
        selectedColor = res.getColor(R.color.las_sortbar_selected);
        normalColor = res.getColor(R.color.las_sortbar_normal);
        // Inflated with no parent, so it gets no layout params from one; it becomes the popup's
        // content in showDropList.
        dropListContainer = (LinearLayout) layoutInflater.inflate(R.layout.las_sortbar_droplist, null);
        // Taps on the area around the rows close the list. Rows have their own listeners, so taps
        // on them do not reach here.
        dropListContainer.setOnClickListener(this);
        return dropListContainer;
    }

    @Override
    public LinearLayout getView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == dropListContainer) {
            getPresenter().onSortBarClicked();
        }
    }

    @Override
    public void showDropList(View anchorView) {
        // A new popup is made for each showing around the same container view.
        dropListPopup = new PopupWindow(dropListContainer);
        // Not focusable and with outside touches not dismissing it, so it closes through dismiss()
        // calls.
        dropListPopup.setFocusable(false);
        dropListPopup.setOutsideTouchable(false);
        dropListPopup.setBackgroundDrawable(new BitmapDrawable());
        // Runs on each dismissal, including the one made by hideDropList.
        dropListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getPresenter().onDropListDismissed();
            }
        });
        // 0 turns off the popup's enter and exit animation.
        dropListPopup.setAnimationStyle(0);
        // Full screen width, matching the x of 0 used when showing.
        dropListPopup.setWidth(ScreenConfig.screenWidth);
        int[] location = new int[2];
        // location[1] is the anchor's top on screen, in pixels.
        anchorView.getLocationOnScreen(location);
        // Fills from the anchor's bottom edge down to the screen height. Example: screen height 2000, anchor top 300,
        // height 100 gives 1600.
        int dropHeight = ScreenConfig.screenHeight - location[1] - anchorView.getHeight();
        dropListPopup.setHeight(dropHeight);
        // Gravity 0 places the popup by absolute screen coordinates: x 0, and y at the anchor's
        // bottom, which is 400 with the numbers above.
        dropListPopup.showAtLocation(anchorView, 0, 0, location[1] + anchorView.getHeight());
    }

    @Override
    public void hideDropList() {
        if (dropListPopup != null) {
            // Dismissing also runs the dismiss listener. Clearing the field makes a second call do
            // nothing.
            dropListPopup.dismiss();
            dropListPopup = null;
        }
    }

    @Override
    public void addDropListItem(final LasSrpSortBarItemBean item) {
        // Inflated against the container to get its layout params, but not attached until the end
        // of this method.
        View itemView = layoutInflater.inflate(R.layout.las_sortbar_droplist_item, dropListContainer, false);
        TextView itemTextV = itemView.findViewById(R.id.sortbar_item_text);
        View selectV = itemView.findViewById(R.id.sortbar_item_selected);
        itemTextV.setText(item.tip);
        // An active item gets the selected color and a visible check mark. An inactive one gets
        // the normal color, and its mark is removed from layout.
        if (item.isActive) {
            itemTextV.setTextColor(selectedColor);
            selectV.setVisibility(View.VISIBLE);
        } else {
            itemTextV.setTextColor(normalColor);
            selectV.setVisibility(View.GONE);
        }
        // Set in raw pixels converted from 12 dp.
        itemTextV.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(12.0F));
        // Each row loads and starts its own animation instance.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.las_sortbar_droplist_anim);
        itemView.startAnimation(animation);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is final, so each listener captures its own row's bean.
                getPresenter().onItemSelected(item);
            }
        });
        // Tracking fires once per row each time the list is built, not when a row is tapped.
        SrpTrackUtil.clickSortDropListItem(item.tip,item.key, item.name, item.tabName);
        dropListContainer.addView(itemView);
    }

    @Override
    public void removeAllViews() {
        // Called by the presenter after showDropList to drop rows from the previous showing.
        dropListContainer.removeAllViews();
    }
}
