package g.r.j.deeplink;

import android.content.Intent;

import com.tmall.falsework.servicehub.ServiceHub;

import app.scope.f0;
import app.scope.t_2;

import app.splash.link.LinkSource;

public class DeepLinkViewModel extends f0 {

    public final t_2<String> liveLink = new t_2<>();

    /**
     * 解析来自不同渠道的deeplink
     */
    public void resolve(boolean coldLaunch, Intent intent) {
        // Each call resolves the intent through the registered LinkSource and feeds the resulting
        // links into liveLink.
        LinkSource source = ServiceHub.getService(LinkSource.class);
        liveLink.q(source.resolveLink(intent, coldLaunch), liveLink::p);
    }


}
