/*
 * Forwards links resolved by the LinkSource service into liveLink. Each resolve call adds the new
 * LiveData from resolveLink as another source, so every resolved value, null included, is set on
 * liveLink.
 */
package g.r.j.deeplink;

import android.content.Intent;

import com.tmall.falsework.servicehub.ServiceHub;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;
import app.splash.link.LinkSource;

public class DeepLinkViewModel extends ViewModel {

    public final MediatorLiveData<String> liveLink = new MediatorLiveData<>();

    /**
     * 解析来自不同渠道的deeplink
     */
    public void resolve(boolean coldLaunch, Intent intent) {
        LinkSource source = ServiceHub.getService(LinkSource.class);
        liveLink.addSource(source.resolveLink(intent, coldLaunch), liveLink::setValue);
    }


}
