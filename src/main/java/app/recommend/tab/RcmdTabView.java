/*
 * Builds and refreshes the recommendation tab strip. createTabView inflates a scrollable tab
 * layout with dividers and a hidden indicator. bindTabs must run after tabs exist, so that each
 * tab gets a TabItemHolder custom view stored as its tag. Each RcmdTabBean carries a main (show)
 * part and a secondary (bottom) part, and each part is drawn as an image or as text. The selection
 * callbacks flip the selected flags on the bean and both parts, then rebind through the stored
 * holder, so images, text colours and the sub-text background follow the selection.
 */
package app.recommend.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.image.loader.ImageHandle;
import app.search.ui.SearchTabLayout;
import com.google.android.material.tabs.TabLayout;
import app.searchtrack.SrpTrackUtil;
import app.ui.helper.UiUtils2;
import com.zalnotra.android.search.recommend.tab.RcmdTabBean;
import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.search.frame.core.srp.recommend.widget.WidgetModel;

public class RcmdTabView extends WidgetModel {

  @Override
  public SearchTabLayout createTabView(Context ctx, ViewGroup parent) {
    tabLayout = (SearchTabLayout) LayoutInflater.from(ctx).inflate(R.layout.las_rcmd_tab, parent, false);
    // A zero-height indicator hides the underline; selection is shown instead by rebinding colours
    // and images.
    tabLayout.setSelectedTabIndicatorHeight(0);
    tabLayout.setSelectedTabIndicatorColor(0xFFFF330C);
    // The tab layout's first child is the strip that holds the tab views, so dividers are drawn
    // between tabs and inset 10dp at top and bottom.
    LinearLayout ll = (LinearLayout) tabLayout.getChildAt(0);
    ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    ll.setDividerDrawable(ContextCompat.getDrawable(ctx, R.drawable.las_rcmd_tab_divider));
    ll.setDividerPadding(UiUtils2.dpToPx(ctx, 10));
    // Mode 0 is TabLayout's scrollable mode, so tabs keep their natural width and the strip
    // scrolls.
    tabLayout.setTabMode(0);
    return tabLayout;
  }

  @Override
  public void bindTabs() {
    LayoutInflater inflater = LayoutInflater.from(tabLayout.getContext());
    if (inflater == null) {
      return;
    }
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      if (tab != null) {
        // Tabs without a bean keep the default tab view and are not reported; the cast expects
        // every bean from the model to be an RcmdTabBean.
        TabBean bean = getModel().getTabBean(tab);
        if (bean != null) {
          RcmdTabBean rcmdBean = (RcmdTabBean) bean;
          TabItemHolder holder = new TabItemHolder(inflater);
          // The holder is kept as the tab's tag so the selection callbacks can rebind the same
          // views later.
          tab.setTag(holder);
          tab.setCustomView(holder.rootView);
          // Read after setCustomView, because the root was inflated without a parent and only gets
          // layout params once the tab attaches it; the cast relies on those being LinearLayout
          // params.
          LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.rootView.getLayoutParams();
          layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
          layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
          bindTab(holder, rcmdBean);

          // Each bound tab is reported as shown.
          SrpTrackUtil.showTabBar(bean.param, "recommend");
        }
      }
    }
  }

  /**
   * Main part goes to iconView or text, bottom part to subIcon or subText. Both img and img_text
   * go through bindImage only, so no text is set for them; any other showType, including null, is
   * bound as text. A missing part leaves its views untouched.
   */
  public final void bindTab(TabItemHolder holder, RcmdTabBean bean) {
    if (bean.show != null) {
      if ("img".equals(bean.show.showType) || "img_text".equals(bean.show.showType)) {
        bindImage(bean.show, holder, true);
      } else {
        holder.bindText(true, bean.isSelected, bean.show);
      }
    }
    if (bean.bottom != null) {
      if ("img".equals(bean.bottom.showType) || "img_text".equals(bean.bottom.showType)) {
        bindImage(bean.bottom, holder, false);
      } else {
        holder.bindText(false, bean.isSelected, bean.bottom);
      }
    }
  }

  /**
   * Chooses the image from the part's own isSelected flag, not the outer bean's, which is why the
   * callbacks update both. An empty URL returns before touching any view, so whatever was shown
   * before stays visible.
   */
  public final void bindImage(final TabBean bean, final TabItemHolder holder, boolean isShow) {
    String url;
    if (bean.isSelected) {
      url = bean.activeImage;
    } else {
      url = bean.normalImage;
    }
    if (TextUtils.isEmpty(url)) {
      return;
    }

    holder.loadImage(url, isShow);
    holder.setImageSize(isShow, bean);
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    TabBean bean = getModel().getTabBean(tab);
    if (bean == null) {
      getCore().getLog().log("RcmdTabView", "onTabSelected: fail to get tab bean");
      return;
    }
    // Both the outer flag and each part's flag are set, because bindText reads the outer one while
    // bindImage reads the part's.
    RcmdTabBean rcmdTabBean = (RcmdTabBean) bean;
    rcmdTabBean.isSelected = true;
    if (rcmdTabBean.show != null) {
      rcmdTabBean.show.isSelected = true;
    }
    if (rcmdTabBean.bottom != null) {
      rcmdTabBean.bottom.isSelected = true;
    }

    String param = bean.param;
    TabItemHolder holder = (TabItemHolder) tab.getTag();
    if (holder != null) {
      bindTab(holder, rcmdTabBean);
    }

    // Position is reported one-based, so the first tab is sent as 1.
    SrpTrackUtil.clickTabBar(bean.param, bean.showType, tab.getPosition() + 1, "recommend");
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    TabBean bean = getModel().getTabBean(tab);
    if (bean == null) {
      getCore().getLog().log("RcmdTabView", "onTabUnselected: fail to get tab bean");
      return;
    }
    RcmdTabBean rcmdTabBean = (RcmdTabBean) bean;
    // Mirrors onTabSelected by clearing the flags, so rebinding switches to normal images and
    // unselected colours; nothing is tracked here.
    rcmdTabBean.isSelected = false;
    if (rcmdTabBean.show != null) {
      rcmdTabBean.show.isSelected = false;
    }
    if (rcmdTabBean.bottom != null) {
      rcmdTabBean.bottom.isSelected = false;
    }

    TabItemHolder holder = (TabItemHolder) tab.getTag();
    if (holder != null) {
      bindTab(holder, rcmdTabBean);
    }
  }

  /**
   * Holds one tab's custom views: text and iconView for the main part, subText and subIcon for the
   * bottom part.
   */
  public static class TabItemHolder extends WidgetModel.ItemHolder {
    public TUrlImageView iconView;
    public TextView subText;
    public TUrlImageView subIcon;

    public TabItemHolder(LayoutInflater inflater) {
      super(inflater);
      rootView = (FrameLayout) inflater.inflate(R.layout.las_rcmd_tab_item, null);
      text = (TextView) rootView.findViewById(R.id.tab_text);
      iconView = rootView.findViewById(R.id.tab_icon);
      subText = rootView.findViewById(R.id.sub_tab_text);
      subIcon = rootView.findViewById(R.id.sub_tab_icon);
    }

    /**
     * Builds a rectangle with 10dp rounded corners filled with colorStr; an unparseable colour
     * leaves the fill at 0x00FA6400, whose zero alpha makes it fully transparent.
     */
    public final GradientDrawable createBackground(Context context, String colorStr) {
      try {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        int color = 0x00FA6400;
        try {
          color = Color.parseColor(colorStr);
        } catch (Throwable e) {

        }
        drawable.setColor(color);
        drawable.setCornerRadius(UiUtils2.dpToPx(context, 10));
        return drawable;
      } catch (Exception e) {
        return new GradientDrawable();
      }
    }

    public void loadImage(String url, boolean isShow) {
      // cancel a pending image load before starting a new one
      ImageHandle handle = imageHandle;
      if (handle != null && !handle.isDone()) {
        handle.cancel();
      }
      if (isShow) {
        if (iconView != null) {
          iconView.setImageUrl(url);
          iconView.setVisibility(View.VISIBLE);
        }
      } else {
        if (subIcon != null) {
          subIcon.setImageUrl(url);
          subIcon.setVisibility(View.VISIBLE);
        }
      }
    }

    /**
     * Sets only the width: the target height is 17dp for the main icon and 19dp for the sub icon,
     * and a missing size defaults to a 2:1 ratio that is written back into the bean. Width is
     * height times imageWidth over imageHeight in integer division, e.g. a main icon of 50 by 30
     * gives 17*50/30 = 28dp, and no size gives 17*34/17 = 34dp.
     */
    public void setImageSize(boolean isShow, TabBean bean) {
      int height = isShow ? 17 : 19;
      if (bean.imageHeight <= 0) {
        bean.imageHeight = height;
      }
      if (bean.imageWidth <= 0) {
        bean.imageWidth = height * 2;
      }
      int w = height * bean.imageWidth / bean.imageHeight;
      ImageView targetView = isShow ? iconView : subIcon;
      ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
      lp.width = UiUtils2.dpToPx(targetView.getContext(), w);
      targetView.setLayoutParams(lp);
    }

    public void bindText(boolean isShow, boolean selected, TabBean bean) {
      if (isShow) {
        // The bean's textColor applies only while selected, with a transparent fallback if it
        // fails to parse; unselected main text is always opaque dark grey.
        int color = 0X00FA6400;
        try {
          color = Color.parseColor(bean.textColor);
        } catch (Throwable t) {

        }
        if (!selected) {
          color = 0xFF323232;
        }
        if (text != null) {
          text.setText(bean.showText);
          text.setTextColor(color);
          text.setVisibility(View.VISIBLE);
        }
      } else {
        // 副tab，显示为背景色
        int textColor = selected ?  0XFFFFFFFF: 0XFF999999;
        if (subText != null) {
          subText.setText(bean.showText);
          subText.setTextColor(textColor);
          subText.setVisibility(View.VISIBLE);
          if (selected) {
            subText.setBackground(createBackground(subText.getContext(), bean.textColor));
          } else {
            subText.setBackground(null);
          }
        }
      }
    }
  }


}
