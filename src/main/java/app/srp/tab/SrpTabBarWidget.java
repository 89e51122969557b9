/*
 * Builds and styles the search result tab bar. createTabView inflates the SearchTabLayout and sets
 * colors and dividers; bindTabs works on the tabs already in the layout, giving each tab that has
 * a TabBean a custom view kept in a TabItemHolder stored as the tab's tag. Each holder gets its
 * text and, for image types, an icon loaded through ImageLoader; refreshStyles then applies the
 * theme background and sizes. bindTabs and onTabSelected report impressions and clicks through
 * SrpTrackUtil.
 */
package app.srp.tab;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;
import com.taobao.tmoversea.android.R;

import app.searchtheme.SearchThemeConfig;
import app.searchtrack.SrpTrackUtil;

import app.image.loader.ImageHandle;
import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ImageCallback;
import app.image.loader.event.ImageResult;
import app.search.frame.core.srp.recommend.widget.WidgetModel;
import app.search.ui.SearchTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.taobao.android.searchbaseframe.util.DensityUtil;

public class SrpTabBarWidget extends WidgetModel {
    /**
     * Passed to setDividerPadding, which takes pixels.
     */
    private static final int TAB_TEXT_PADDING_LEFT_RIGHT = 24;
    public int selectedColor;
    public int unselectedColor;

    /**
     * 默认样式
     */
    public final void initColors() {
        // ARGB values; the selected text color matches the indicator color set in createTabView.
        selectedColor = 0xFFFF330C;
        unselectedColor = 0xFF666666;
    }

    public final void bindTabContent(TabBean tabBean, TabItemHolder holder) {
        // Text is shown in every case, colored by the bean's selection state; only the icon
        // depends on the URL.
        holder.showText(tabBean.showText, tabBean.isSelected?selectedColor:unselectedColor);

        String url = tabBean.isSelected?tabBean.activeImage:tabBean.normalImage;
        // A null or empty URL skips the icon load, so the icon view keeps its inflated state.
        if(TextUtils.isEmpty(url))
            return;

        holder.loadIcon(url);
    }

    @Override
    public SearchTabLayout createTabView(Context context, ViewGroup container) {
        tabLayout = (SearchTabLayout) LayoutInflater.from(context).inflate(R.layout.las_srp_tab, container, false);
        // Initial 4 px indicator; styleTabs later sets 1 dp once some tab has a holder.
        tabLayout.setSelectedTabIndicatorHeight(4);
        tabLayout.setSelectedTabIndicatorColor(0xFFFF330C);
        // bindTabs and bindTabContent read these fields, which stay 0, fully transparent, until
        // this runs.
        initColors();
        LinearLayout mainProgress = (LinearLayout) tabLayout.getChildAt(0);
        mainProgress.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//设置分割线的位置
        mainProgress.setDividerPadding(TAB_TEXT_PADDING_LEFT_RIGHT);//设置分割线间隔
        mainProgress.setDividerDrawable(ContextCompat.getDrawable(context,R.drawable.las_tab_divider));//设置分割线的样式
        return tabLayout;
    }

    public final void styleTabs() {
        //底部指示线高度，图标和文字大小
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TabItemHolder holder = (TabItemHolder) tab.getTag();
                // Tabs skipped in bindTabs have no holder and keep their default look.
                if (holder == null) {
                    continue;
                }
                // Set inside the loop, so it only changes when at least one tab has a holder;
                // repeating it per tab gives the same result.
                tabLayout.setSelectedTabIndicatorHeight(DensityUtil.dp2px(1));
                ViewGroup.LayoutParams iconParams = holder.iconView.getLayoutParams();
                iconParams.width = DensityUtil.dp2px(14);
                iconParams.height = DensityUtil.dp2px(14);
                holder.iconView.requestLayout();
                // The size is passed as pixels because dp2px has already converted the 12 dp.
                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(12));
                holder.text.setMaxLines(1);
            }
        }
    }


    /**
     * 应用背景色和tab样式
     */
    public final void refreshStyles() {
        applyBackground();
        styleTabs();
    }

    /**
     * 背景色
     */
    public final void applyBackground() {
        int color = SearchThemeConfig.getMainColor();
        tabLayout.setBackgroundColor(color);
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        // A null tab, or one the model has no TabBean for, is not tracked.
        TabBean tabBean = tab == null ? null : getModel().getTabBean(tab);
        if (tabBean != null) {
            // Position is reported 1-based: the first tab is sent as 1.
            SrpTrackUtil.clickTabBar(tabBean.showText, tabBean.showType, tab.getPosition() + 1, "searchList");
        }
    }

    @Override
    public void bindTabs() {
        LayoutInflater inflater = LayoutInflater.from(tabLayout.getContext());
        if (inflater == null)
            return;

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            TabBean tabBean = getModel().getTabBean(tab);
            if (tabBean == null) {
                continue;
            }
            // A new holder replaces any earlier tag and custom view each time bindTabs runs.
            TabItemHolder holder = new TabItemHolder(inflater);
            tab.setTag(holder);
            tab.setCustomView(holder.rootView);

            // Only "img" and "img_text" load an icon; any other showType, including null, shows
            // text only.
            if ("img".equals(tabBean.showType) || "img_text".equals(tabBean.showType)) {
                bindTabContent(tabBean, holder);
            } else { // default text
                holder.showText(tabBean.showText, tabBean.isSelected?selectedColor:unselectedColor);
            }

            SrpTrackUtil.showTabBar(tabBean.showText == null ? "" : tabBean.showText, "searchList");
        }

        // Styles run after the loop so styleTabs finds the holders just stored as tags.
        refreshStyles();
    }

    public static class  TabItemHolder extends WidgetModel.ItemHolder{
        public ImageView iconView;

        public TabItemHolder(LayoutInflater inflater) {
            super(inflater);
            this.rootView = (FrameLayout) inflater.inflate(R.layout.las_rcmd_tab_item, null);
            this.text = (TextView) rootView.findViewById(R.id.tab_text);
            this.iconView = (ImageView) rootView.findViewById(R.id.tab_icon);
        }

        public void loadIcon(String url) {
            // An unfinished earlier request is cancelled before a new one is submitted, and
            // imageHandle then holds the latest submission.
            if(imageHandle != null && !imageHandle.isDone()){
                Log.d("RcmdTabView", "cancel last ticket");
                imageHandle.cancel();
            }

            ImageRequest request = ImageLoader.getInstance().load(url);
            request.setCallback(new ImageCallback<ImageResult>() {
                @Override
                public boolean onHappen(ImageResult imageResult) {
                    BitmapDrawable drawable = imageResult.getDrawable();
                    // The icon view is only filled and made visible for a real, non-placeholder
                    // image.
                    if(drawable != null && ! imageResult.isPlaceholder()){
                        showIcon(drawable);
                    }

                    ImageHandle handle = imageResult.getHandle();
                    // An unfinished handle from the result is marked as retained.
                    if(handle != null && ! handle.isDone()){
                        handle.setRetained(true);
                    }

                    return true;
                }
            });
            imageHandle = request.submit();
        }

        public void showIcon(Drawable drawable) {
            // Null guards cover a tab layout that lacks the icon view.
            if(iconView != null){
                iconView.setImageDrawable(drawable);
                iconView.setVisibility(View.VISIBLE);
            }
        }

        public void showText(String text, int color) {
            // Null guard covers a tab layout that lacks the text view.
            if(this.text != null){
                this.text.setText(text);
                this.text.setTextColor(color);
                this.text.setVisibility(View.VISIBLE);
            }
        }
    }


}
