// Stand-in for the RPC gateway SDK's remote-switch listener implementation (mtopsdk.config). It
// leaves every gateway switch at its default, as remote config answers the code's defaults here.
package mtopsdk.config;

import android.content.Context;

import mtopsdk.common.util.TBSdkLog;

public class DefaultMtopConfigListener implements MtopConfigListener {
    @Override
    public void initConfig(Context context) {
        TBSdkLog.i("mtopsdk.DefaultMtopConfigListener", "gateway switches keep their defaults");
    }
}
