/*
 * Binds a logistics card's title and item list to its view holder, and runs the holder's
 * auto-scroll only while the page is resumed. onUnbind resets the holder, and onResume and onPause
 * start and stop scrolling when a holder is attached.
 */
package g.r.j.t.viewmodel.binder;

import com.taobao.global.myaccount.tab.vo.LogisticsCardItem;

import app.myaccount.tab.view.LogisticsCardViewHolder;
import flatview.BasicBinder;

public class LogisticsBinder extends BasicBinder<LogisticsCardViewHolder> implements LogisticsCardViewHolder.OnLogisticsItemClickListener {

  public final LogisticsCardItem logisticsCard;

  public LogisticsBinder(String tag, LogisticsCardItem logisticsCard) {
    super(tag);
    this.logisticsCard = logisticsCard;
  }

  @Override
  public void reset() {

  }

  @Override
  public void prepare() {

  }

  @Override
  public Class getHolderClass() {
    return LogisticsCardViewHolder.class;
  }

  @Override
  public void onBind() {
    // Passes this binder as the item click listener for the holder.
    holder.bind(logisticsCard.data.title, logisticsCard.data.logisticItemList, this);
  }

  @Override
  public void onUnbind() {
    holder.reset();
  }

  @Override
  public void onResume() {
    // Read into a local and null-checked because resume and pause can arrive while no holder is
    // bound.
    LogisticsCardViewHolder logisticsCardViewHolder = holder;
    if (logisticsCardViewHolder != null) {
      logisticsCardViewHolder.startAutoScroll();
    }
  }

  @Override
  public void onPause() {
    LogisticsCardViewHolder logisticsCardViewHolder = holder;
    if (logisticsCardViewHolder != null) {
      logisticsCardViewHolder.stopAutoScroll();
    }
  }

  @Override
  public void onItemClick(int position) {

  }

}
