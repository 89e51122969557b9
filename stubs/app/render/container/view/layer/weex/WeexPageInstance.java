// Stand-in for the popup-layer SDK's Weex layer page (app.render.container.view.layer.weex): the Weex
// instance of a popup whose page is a Weex bundle, and the view it renders in (rootView). The popups here
// are web layers, so none is made; the app's Weex module looks for one.
package app.render.container.view.layer.weex;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;

public class WeexPageInstance extends WXSDKInstance {
    public View rootView;

    public WeexPageInstance(Context context) {
        super(context);
    }
}
