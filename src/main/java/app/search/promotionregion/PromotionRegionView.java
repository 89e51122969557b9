/*
 * Draws promotion region tabs into a flexbox: an optional tip label, then one selectable TextView
 * per region. Each tab carries its region value as its tag and its list index as its id. Tapping a
 * tab rewrites the "selected_promotion_region" parameter set, keeps at most one tab selected,
 * resets filters, starts a new search and records the tap. createView must run before
 * renderRegions.
 */
package app.search.promotionregion;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.zalnotra.android.search.srp.freeShipping.PromotionRegionBean;
import com.taobao.android.searchbaseframe.datasource.param.SearchParamImpl;
import com.taobao.tmoversea.android.R;

import com.taobao.android.searchbaseframe.widget.BaseView2;
import app.srp.filter.widget.FilterResetEvent;
import app.search.result.parse.SrpDatasource;
import app.searchtrack.SrpTrackUtil;

import java.util.List;

public class PromotionRegionView extends BaseView2<ViewGroup, PromotionRegionPresenter> {
    public ViewGroup rootView;
    public FlexboxLayout regionContainer;

    @Override
    public ViewGroup getView() {
        return rootView;
    }

    public void renderRegions(String tips, final String key, List<PromotionRegionBean.RegionItems> regionItems) {
        // A null or empty list draws nothing, not even the tip.
        if (regionItems == null || regionItems.size() < 1) {
            return;
        }
        addTipView(tips);
        for (int i = 0; i < regionItems.size(); i++) {
            TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            TextView item = new TextView(rootView.getContext());
            item.setBackground(rootView.getContext().getResources().getDrawable(R.drawable.las_freeshipping_region_tab_selector));
            if (regionItems.get(i).selected) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
            // Padding is in pixels; a text size of 12 is in scaled pixels.
            item.setPadding(22, 12, 22, 12);
            item.setTextColor(Color.parseColor("#FF333333"));
            item.setTextSize(12);
            item.setGravity(Gravity.CENTER);
            item.setText(regionItems.get(i).name);
            // The tag holds the value sent to the search, and the id holds the index that the
            // click handler uses to tell tabs apart.
            item.setTag(regionItems.get(i).value);
            item.setId(i);
            item.setLayoutParams(params);
            // One-based position for tracking, so the first tab reports 1.
            final int position = i + 1;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SrpDatasource datasource = getPresenter().getWidget().getModel().getDataSource();
                    SearchParamImpl param = datasource.getCurrentParam();
                    // The set is emptied first, so after the tap it holds at most the tapped tab's
                    // value.
                    param.clearParamSetValue("selected_promotion_region");
                    // Toggle: an unselected tab becomes the only selection, while tapping the
                    // selected tab clears the region. For example, tapping the selected second of
                    // three tabs searches with no region.
                    if (!v.isSelected()) {
                        v.setSelected(true);
                        param.addParamSetValue("selected_promotion_region", (String)v.getTag());
                    } else {
                        v.setSelected(false);
                        param.removeParamSetValue("selected_promotion_region", (String)v.getTag());
                    }
                    // Deselects every other child, including the tip label, whose default id
                    // matches no tab index.
                    for (int i = 0; i < regionContainer.getChildCount(); i ++) {
                        if (v.getId() != regionContainer.getChildAt(i).getId()) {
                            regionContainer.getChildAt(i).setSelected(false);
                        }
                    }
                    // Filters are reset before the new search starts.
                    getPresenter().getWidget().postEvent(new FilterResetEvent(datasource));
                    datasource.doNewSearch();

                    //track
                    SrpTrackUtil.clickFsEntry(getPresenter().getWidget().getModel(),position);

                }
            });
            // Tabs are appended after whatever the container already holds.
            regionContainer.addView(item);
        }
    }

    public final void addTipView(String tips) {
        // Null or empty tips add no label.
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        TextView tipView = new TextView(rootView.getContext());
        tipView.setPadding(0, 12, 22, 12);
        tipView.setTextColor(Color.parseColor("#FF333333"));
        tipView.setTextSize(12);
        tipView.setGravity(Gravity.CENTER);
        tipView.setLayoutParams(params);
        tipView.setText(tips);
        regionContainer.addView(tipView);
    }

    @Override
    public ViewGroup createView(Context context, ViewGroup root) {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.las_srp_freeshipping_region_tab, root, false);
        regionContainer = (FlexboxLayout) rootView.findViewById(R.id.region_flex_container);
        return rootView;
    }

}
