/*
 * Binds an orders card, made up of a title, a view-all button and a set of order modules, and
 * handles taps and live value updates for them. The constructor joins the main and sub module
 * lists into one list. That list defines the positions the holder reports on tap, and
 * onDataChanged updates it in place.
 */
package g.r.j.t.viewmodel.binder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.myaccount.tab.vo.OrdersItem;

import app.myaccount.tab.view.OrdersViewHolder;
import app.biz.feature.tracking.page.util.MessageTrackUtils;
import flatview.BasicBinder;

import java.util.ArrayList;
import java.util.List;

public class OrdersBinder extends BasicBinder<OrdersViewHolder> implements OrdersViewHolder.ActionListener {

  public final OrdersItem orders;
  public final List<OrdersItem.Module> modules = new ArrayList<>();

  public OrdersBinder(String tag, OrdersItem orders) {
    super(tag);
    this.orders = orders;
    // Main modules come first, then sub modules; for example, 4 main and 2 sub give positions 0 to
    // 3 and 4 to 5. The main list must be non-null, while a null sub list is skipped. Module
    // objects are shared with orders.data, not copied.
    modules.addAll(this.orders.data.orderModuleItemList);
    if (this.orders.data.orderSubModuleItemList != null) {
      modules.addAll(this.orders.data.orderSubModuleItemList);
    }
  }

  @Override
  public void reset() {

  }

  @Override
  public void prepare() {

  }

  @Override
  public Class getHolderClass() {
    return OrdersViewHolder.class;
  }

  @Override
  public void onBind() {
    holder.bind(orders.data.title, orders.data.rightButton, modules, this);
  }

  @Override
  public void onUnbind() {

  }

  @Override
  public void onActionClick() {
    if (TextUtils.isEmpty(orders.data.rightButton.linkUrl)) {
      return;
    }
    // The view-all event uses the fixed key viewall, joined with the tag and the card id.
    String finalTrackKey = MessageTrackUtils.buildTrackKey(tag, orders.id, "viewall");
    MessageTrackUtils.trackClick(tag, "viewall", finalTrackKey);
    MessageTrackUtils.openLink(Uri.parse(orders.data.rightButton.linkUrl), finalTrackKey);
  }

  @Override
  public void onItemActionClick(int position, View view) {
    if (position < 0 || position >= modules.size()) {
      return;
    }
    String url = modules.get(position).linkUrl;
    String key = modules.get(position).key;
    if (TextUtils.isEmpty(url)) {
      return;
    }
    // The track key puts the card id between the tag and the module key.
    String finalTrackKey = MessageTrackUtils.buildTrackKey(tag, orders.id, key);
    MessageTrackUtils.trackClick(tag, key, finalTrackKey);
    MessageTrackUtils.openLink(Uri.parse(url), finalTrackKey);
  }

  @Override
  public void onDataChanged(Object json) {
    if (!(json instanceof JSONObject)) {
      return;
    }
    JSONObject jsonData = (JSONObject) json;
    // Each module looks up its own key in the JSON. A key mapped to the string 3 sets that
    // module's value to 3, while a missing key leaves the value unchanged. No rebind happens here.
    for (OrdersItem.Module module : modules) {
      String value = jsonData.getString(module.key);
      if (value != null) {
        module.value = value;
      }
    }
  }
}
