/*
 * Builds and shows the drop-list popup: showAtAnchor opens a full-width PopupWindow from the
 * anchor's bottom edge to the screen bottom, removeAllViews empties the flex container and
 * renderItems fills it with one selectable text chip per item. rootLayout, created once in
 * createView, is the content of every popup, so chips stay until removed. Chip taps, taps on the
 * root and touch releases in the scroll view all call back into the presenter.
 */
package app.srp.filter.widget2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;
import com.taobao.tmoversea.android.R;

import app.search.filter.tag.TagViews;

import com.taobao.android.searchbaseframe.ScreenConfig;
import com.taobao.android.searchbaseframe.util.DensityUtil;
import com.taobao.android.searchbaseframe.widget.BaseView2;

import java.util.List;

public class DropListViewImpl extends BaseView2<FrameLayout,DropListPresenter> implements DropListView,View.OnClickListener{
    public FrameLayout rootLayout;
    public LayoutInflater inflater;
    public FlexboxLayout flexLayout;
    public Context context;
    /**
     * Recreated by each showAtAnchor and set to null by dismissPopup.
     */
    public PopupWindow popupWindow;
    /**
     * Appends to flexLayout without clearing it, so the presenter calls removeAllViews first; it
     * also rewrites each bean's selected flag, changing the list passed in.
     */
    @Override
    public void renderItems(final List<FilterItemKVBean> items, String selectedValue) {
        if (null == items || items.size() < 1) {
            return;
        }
        for(int i=0;i<items.size();i++){
        	final FilterItemKVBean item = items.get(i);
            // item.value must not be null; a null or unmatched selectedValue leaves every item
            // unselected.
            if (item.value.equals(selectedValue)) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }

            FrameLayout container = new FrameLayout(context);
            TableRow.LayoutParams params = new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);


            TextView textView = new TextView(context);
            textView.setBackground(context.getResources().getDrawable(R.drawable.las_func_filter_item_selector));
            if (item.isSelected) {
                textView.setSelected(true);
                // The selected chip's container also gets a close icon from TagViews.
                TagViews.addCloseIcon(container);
            } else {
                textView.setSelected(false);
            }


            // Horizontal padding is half of 32 dp, so 16 dp per side, while the vertical 20 is raw
            // pixels.
            textView.setPadding(DensityUtil.dp2px(32) / 2, 20, DensityUtil.dp2px(32) / 2, 20);
            textView.setTextColor(Color.parseColor("#FF333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setGravity(Gravity.CENTER);
            textView.setText(item.title);
            textView.setTag(item.value);
            // The id is the item's index; the click listener uses it to look the bean up in items.
            textView.setId(i);
            textView.setLayoutParams(params);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FilterItemKVBean item = items.get(view.getId());
                    // The bean takes the opposite of the chip's current state, then the chip flips
                    // to match: tapping an unselected chip marks both selected, tapping the
                    // selected one clears both, and the presenter gets the bean either way.
                    item.setSelected(!view.isSelected());
                    if (!view.isSelected()) {
                        view.setSelected(true);
                    } else {
                        view.setSelected(false);
                    }
                    getPresenter().onItemSelected(item);
                }
            });

            container.addView(textView);
            flexLayout.addView(container);
        }
    }

    @Override
    public void removeAllViews() {
        flexLayout.removeAllViews();
    }

    @Override
    public void showAtAnchor(View anchor) {
        if (anchor == null) {
            return;
        }
        // Each call wraps the same rootLayout in a new popup.
        popupWindow = new PopupWindow(rootLayout);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Fires on every dismissal, including the one hidePopup starts; the presenter
                // posts CloseDropListEvent here only if its showing flag is still set.
                getPresenter().dismissIfShowing();
            }
        });
        popupWindow.setWidth(ScreenConfig.screenWidth);
        int[] locations = new int[2];
        anchor.getLocationOnScreen(locations);

        // Fills from the anchor's bottom edge to the screen bottom: with screenHeight 1920, anchor
        // top 300 and height 120, the popup is 1500 high at y 420.
        int popHeight =  ScreenConfig.screenHeight - (locations[1] + anchor.getHeight());
        popupWindow.setHeight(popHeight);
        popupWindow.setAnimationStyle(0);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, locations[1] + anchor.getHeight());
    }

    @Override
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Dropping the reference makes repeated calls no-ops.
            popupWindow = null;
        }
    }


    @Override
    public void onClick(View v) {
        if (v == rootLayout) {
            getPresenter().onDismissRequested();
        }
    }

    @Override
    public FrameLayout createView(Context context, ViewGroup root) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        rootLayout = (FrameLayout) inflater.inflate(R.layout.las_function_filter_droplist, null);
        flexLayout = (FlexboxLayout) rootLayout.findViewById(R.id.func_filter_container);

        // A tap that no child consumes reaches the root and closes the list through onClick.
        rootLayout.setOnClickListener(this);

        View scrollView = rootLayout.findViewById(R.id.scroll_view);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops ancestors from intercepting the scroll gesture; returning false keeps
                // normal scrolling, and each ACTION_UP that reaches this listener also asks to
                // close the list.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    getPresenter().onDismissRequested();
                }
                return false;
            }
        });
        return rootLayout;
    }

    @Override
    public FrameLayout getView() {
        return null;
    }
}
