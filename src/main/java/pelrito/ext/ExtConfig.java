package pelrito.ext;

import app.flow.track.FlowTracker;

import com.taobao.global.homepage.model.bean.ClickBean;
import com.taobao.global.homepage.model.bean.ExposureBean;

/**
 * Read by PelriToInitializer.init. trackers must be non-null, while dataItems may be null.
 */
public class ExtConfig {

    public ExtListener listener;

    public DxItem[] dataItems;

    public FlowTracker[] trackers;

    public CallbackHook callbackHook;


    public interface CallbackHook { }


    public interface ExtListener {

        /**
         * Called for a tracking event that carries exposure data and no click data; onClick is
         * called for any other.
         */
        void onExposure(String token, ClickBean clickBean, ExposureBean exposureBean);

        void onClick(String token, ClickBean clickBean, ExposureBean exposureBean);
    }

}
