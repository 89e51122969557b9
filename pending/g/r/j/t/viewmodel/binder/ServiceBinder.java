package g.r.j.t.viewmodel.binder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.taobao.global.login.LoginManager;
import com.taobao.global.myaccount.tab.vo.ServiceItem;

import app.myaccount.tab.view.ServiceViewHolder;
import app.biz.feature.tracking.page.util.MessageTrackUtils;
import flatview.BasicBinder;

public class ServiceBinder extends BasicBinder<ServiceViewHolder> implements View.OnClickListener {

  public final ServiceItem service;

  public ServiceBinder(String tag, ServiceItem service) {
    super(tag);
    this.service = service;
  }

  @Override
  public void reset() {

  }

  @Override
  public void prepare() {

  }

  @Override
  public Class getHolderClass() {
    return ServiceViewHolder.class;
  }

  @Override
  public void onBind() {
    holder.bind(service.data.iconUrl, service.data.title, this);
  }

  @Override
  public void onUnbind() {
    holder.reset();
  }

  @Override
  public void onClick(View view) {
    if (TextUtils.isEmpty(service.data.url)) {
      return;
    }
    // The URL opens only after a successful login. A failed login does nothing.
    if (service.data.needLogin) {
      LoginManager.requireLogin(new LoginManager.LoginCallback() {

        @Override
        public void onSuccess() {
          openServiceUrl(view);
        }

        @Override
        public void onFailed() {

        }
      });
    } else {
      openServiceUrl(view);
    }
  }

  /**
   * Checks the URL again because this method also runs from the login callback. The service ID
   * serves as both the click key and the track key.
   */
  public final void openServiceUrl(View view) {
    if (TextUtils.isEmpty(service.data.url)) {
      return;
    }
    String finalTrackKey = MessageTrackUtils.buildTrackKey(tag, service.id);
    MessageTrackUtils.trackClick(tag, service.id, finalTrackKey);
    MessageTrackUtils.openLink(view.getContext(), Uri.parse(service.data.url), finalTrackKey);
  }
}
