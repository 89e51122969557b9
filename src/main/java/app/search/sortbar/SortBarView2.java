/*
 * Renders the sort bar row and turns taps into presenter calls. createView inflates the layout,
 * keeps each child view in a public field, and registers this object as the click listener on five
 * of those views. onClick then maps the tapped view to one presenter method. The presenter pushes
 * state back through the setters, which only change text, colors, icons and visibility. The view
 * keeps one piece of state itself: setListStyleView stores listStyle, and onClick reads it to
 * request the opposite style.
 */
package app.search.sortbar;

import com.taobao.android.searchbaseframe.util.DensityUtil;
import com.taobao.android.searchbaseframe.widget.BaseView2;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.tmoversea.android.R;

import app.searchtrack.SrpTrackUtil;

/**
 * View for the sort bar: sort entry, filter button, function filter, list-style toggle and
 * single-filter chip. Clicks are forwarded to getPresenter(); this class only renders the state it is given.
 */
public class SortBarView2 extends BaseView2<RelativeLayout, SortBarPresenter> implements SortBarView, View.OnClickListener {
    public Context context;
    public RelativeLayout rootView;

    public View sortContainer, filterButton, listStyleButton, funcSortContainer, filterDivider, funcFilterDivider, singleFilterContainer;
    public TextView sortText, funcSortText, filterText, countNew, singleFilterText;

    public ImageView sortArrow, funcSortArrow, filterImage, listStyleIcon, singleFilterCheck;

    /**
     * Last style passed to setListStyleView. It stays null until that call, so the list-style
     * button then requests LIST.
     */
    public ListStyle listStyle;

    @Override
    public RelativeLayout createView(Context context, ViewGroup parent) {
        // Kept for setFuncFilterActive, which reads colors through it.
        this.context = context;
        // rootView must be assigned before any findChildView call below. findChildView returns
        // null while rootView is null, and the setOnClickListener calls would then throw.
        // attachToRoot is false, so the caller adds the returned view to parent.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.las_sortbar, parent, false);

        sortContainer = findChildView(R.id.sort_container);
        // Each view given this listener needs a matching branch in onClick, or its taps do
        // nothing.
        sortContainer.setOnClickListener(this);
        sortText = (TextView) findChildView(R.id.sort_text);
        sortArrow = (ImageView) findChildView(R.id.sort_arrow);

        filterButton = findChildView(R.id.filter_button);
        filterButton.setOnClickListener(this);
        filterText = (TextView) findChildView(R.id.filter_text);
        filterImage = (ImageView) findChildView(R.id.filter_image);
        countNew = (TextView) findChildView(R.id.count_new);
        filterImage.setVisibility(View.VISIBLE);

        // COMPLEX_UNIT_PX applies the value from DensityUtil.a as a raw pixel count, with no further
        // density scaling.
        sortText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(12.0F));

        // 功能筛选
        funcSortContainer = findChildView(R.id.func_sort_container);
        funcSortText = (TextView) findChildView(R.id.func_sort_text);
        funcSortArrow = (ImageView) findChildView(R.id.func_sort_arrow);
        funcSortContainer.setOnClickListener(this);

        // 列表样式
        listStyleButton = findChildView(R.id.liststyle_button);
        listStyleIcon = (ImageView) findChildView(R.id.liststyle_icon);
        listStyleButton.setOnClickListener(this);

        filterDivider = findChildView(R.id.filter_divider);
        funcFilterDivider = findChildView(R.id.func_filter_divider);

        singleFilterContainer = findChildView(R.id.single_filter);
        singleFilterText = (TextView) findChildView(R.id.single_filter_text);
        // The label, not singleFilterContainer, receives taps, so the chip toggles only when its
        // text is hit.
        singleFilterText.setOnClickListener(this);
        singleFilterCheck = (ImageView) findChildView(R.id.single_filter_check);
        return rootView;
    }

    public final View findChildView(int id) {
        // Guards calls made before createView has inflated the layout.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public RelativeLayout getView() {
        return rootView;
    }

    @Override
    public void showSortPanel() {
        sortArrow.setImageResource(R.drawable.las_icon_red_arrow_up);
    }

    @Override
    public void hideSortPanel() {
        // The red down arrow marks the closed state; showSortPanel swaps in the up arrow.
        sortArrow.setImageResource(R.drawable.las_icon_red_arrow_down);
    }

    @Override
    public void setSingleFilterPosition(int position) {
        singleFilterContainer.setVisibility(position);
    }

    @Override
    public void setSingleFilterSelected(boolean selected) {
        // onClick reads this selected flag to compute the next toggle, so it must stay in step
        // with the color and check mark set here.
        singleFilterText.setSelected(selected);
        // Both colors are fully opaque ARGB literals.
        singleFilterText.setTextColor(selected ? 0xffff330c : 0xff666666);
        singleFilterCheck.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFilterCountText(String countText) {
        countNew.setText(countText);
    }

    @Override
    public void setFilterSelected(boolean selected) {
        // INVISIBLE rather than GONE keeps the count's space, so the filter button's layout does
        // not shift when the count appears.
        countNew.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setFilterLabel(String filterLabel) {
        if (TextUtils.isEmpty(filterLabel)) {
            // A null or empty label falls back to the string resource. getView() returns rootView,
            // so this needs createView to have run.
            filterLabel = getView().getResources().getString(R.string.las_filter_label);
        }
        filterText.setText(filterLabel);
    }

    @Override
    public void setSingleFilterTitle(String title) {
        singleFilterText.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (v == sortContainer) {
            getPresenter().showSortPage();
        } else if (v == filterButton) {
            getPresenter().showFilterPage();
        } else if (v == funcSortContainer) {
            getPresenter().showFuncFilterPage();
        } else if (v == listStyleButton) {
            // Requests the opposite of the stored style: LIST asks for WATERFALL, and WATERFALL,
            // any other value or null asks for LIST. The icon and listStyle change only when
            // setListStyleView is called back.
            getPresenter().setListStyle(listStyle == ListStyle.LIST ? ListStyle.WATERFALL : ListStyle.LIST);
        } else if (v == singleFilterText) {
            // Toggles from the label's current selected state. The presenter is told first, then
            // the chip is redrawn here without waiting for a callback.
            boolean selected = !singleFilterText.isSelected();
            getPresenter().selectSingleFilter(selected);
            setSingleFilterSelected(selected);
        }
    }

    @Override
    public void setFuncFilterText(String funcFilterText) {
        if (TextUtils.isEmpty(funcFilterText)) {
            // A null or empty text falls back to a fixed literal, not a resource.
            funcFilterText = "Function";
        }
        funcSortText.setText(funcFilterText);
    }

    @Override
    public void setFuncFilterSelectedState(boolean selected) {
        if (selected) {
            funcSortArrow.setImageResource(R.drawable.las_icon_red_arrow_down);
        } else {
            funcSortArrow.setImageResource(R.drawable.las_icon_black_arrow_down);
        }
    }

    @Override
    public void setFuncFilterHighlighted(boolean highlighted) {
        if (highlighted) {
            funcSortArrow.setImageResource(R.drawable.las_icon_red_arrow_up);
        } else {
            funcSortArrow.setImageResource(R.drawable.las_icon_black_arrow_up);
        }
    }

    @Override
    public void setFuncFilterActive(boolean active) {
        if (active) {
            // Reads colors through the Context stored in createView.
            funcSortText.setTextColor(context.getResources().getColor(R.color.las_func_filter_selected));
        } else {
            funcSortText.setTextColor(context.getResources().getColor(R.color.las_func_filter_unselected));
        }
    }

    @Override
    public void setListStyleView(ListStyle style) {
        // LIST shows the grid icon; any other style, including null, shows the list icon.
        listStyleIcon.setImageResource(style == ListStyle.LIST ?
                R.drawable.las_icon_grid : R.drawable.las_icon_listview);
        listStyle = style;
    }

    @Override
    public void hideFuncFilter() {
        // INVISIBLE keeps the space of the function entry and both dividers, so the other controls
        // stay in place.
        funcSortContainer.setVisibility(View.INVISIBLE);
        filterDivider.setVisibility(View.INVISIBLE);
        funcFilterDivider.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setSortSelection(String title, int dropedSize) {
        // Only the title is applied; dropedSize is not read here.
        sortText.setText(title);
    }

    @Override
    public void refreshSortBar() {
        // Reports the current visibility value (View.VISIBLE, INVISIBLE or GONE) of the four main
        // controls to tracking. Nothing is redrawn.
        SrpTrackUtil.clickSortButton(sortContainer.getVisibility(), filterButton.getVisibility(), funcSortContainer.getVisibility(), listStyleButton.getVisibility());
    }
}
