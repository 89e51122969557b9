package g.r.j.t.viewmodel.binder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.taobao.global.myaccount.tab.vo.BizActivityItem;

import app.myaccount.tab.view.BizActivityViewHolder;
import app.biz.feature.tracking.page.util.MessageTrackUtils;
import flatview.BasicBinder;

public class ActivityBinder extends BasicBinder<BizActivityViewHolder> implements BizActivityViewHolder.OnActionClickListener {

  public final BizActivityItem activity;

  public ActivityBinder(String tag, BizActivityItem activity) {
    super(tag);
    this.activity = activity;
  }

  @Override
  public void reset() {

  }

  @Override
  public void prepare() {

  }

  @Override
  public Class getHolderClass() {
    return BizActivityViewHolder.class;
  }

  @Override
  public void onBind() {
    holder.bind(activity.data.backgroundImage, activity.data.activeItemList, this);
  }

  @Override
  public void onUnbind() {

  }

  @Override
  public void onActionClick(int position, View view) {
    // An empty URL leaves the click untracked and stops navigation.
    if (position < 0 || position > activity.data.activeItemList.size()) {
      return;
    }
    String url = activity.data.activeItemList.get(position).linkUrl;
    String key = activity.data.activeItemList.get(position).key;
    if (TextUtils.isEmpty(url)) {
      return;
    }
    // The same key is used for the click record and is passed along with the opened link.
    String finalTrackKey = MessageTrackUtils.buildTrackKey(tag, key);
    MessageTrackUtils.trackClick(tag, key, finalTrackKey);
    MessageTrackUtils.openLink(view.getContext(), Uri.parse(url), finalTrackKey);
  }
}
