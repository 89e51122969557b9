/*
 * This view model reads a floating-tip component's fields. getBizType returns the "bizType"
 * string, which may match one of the constants below. getLastTip turns the "tips" list into Tip
 * objects, each of which can carry a WarningDialog with its buttons and content lines.
 */
package com.alibaba.android.halo.global.trade.common.viewmodel;

import androidx.annotation.Keep;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

public class FloatTipsViewModel extends DMViewModel {

  public static final String BIZ_TYPE_DUPLICATE_ORDER = "DuplicateOrder";

  public static final String BIZ_TYPE_STOCK_CHANGE = "StockChange";

  public static final String BIZ_TYPE_RESTRICTION = "Restriction";

  public static final String BIZ_TYPE_NETWORK = "Network";

  public static final String BIZ_TYPE_WISH_LIST_SUCCESS = "WishListSuccess";

  public static final String BIZ_TYPE_WISH_LIST_FAILED = "WishListFailed";

  @Keep
  public static class WarningDialog {

    public String title;

    public List<DialogButton> buttons;

    public List<DialogContent> content;
  }

  @Keep
  public static class DialogButton {

    public String text;

    public String textColor;

    public String actionUrl;
  }

  @Keep
  public static class DialogContent {

    public String text;

    public String color;

    public boolean bold;
  }

  @Keep
  public static class Tip {

    public String msg;

    public String buttonText;

    public WarningDialog dialog;
  }

  public FloatTipsViewModel(IDMComponent component) {
    super(component);
  }

  /**
   * Only the newest entry is returned. With three tips it returns index 2; with a missing or empty
   * list it returns null.
   */
  public Tip getLastTip() {
    List<Tip> tips = getList("tips", Tip.class);
    if (tips != null && tips.size() > 0) {
      return tips.get(tips.size() - 1);
    }
    return null;
  }

  public String getBizType() {
    return getString("bizType");
  }
}
