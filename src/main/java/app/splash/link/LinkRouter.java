package app.splash.link;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public interface LinkRouter {

    /**
     * One routing result: the link, its type, the name of the router that produced it, and extra
     * values.
     */
    interface LinkCallback {
        void onLinkResult(String link, String linkType, String routerName, Map<String, String> extraData);
    }

    void setCallback(LinkCallback callback);

    void init(Context applicationContext);

    void route(Intent launchIntent, LinkCallback callback);

}
