/*
 * Supplies SDK configuration on demand: ttid and the debug flag are read from the SearchConfig
 * singleton at each call, the utdid comes from UTDevice using the stored context, and version and
 * platform id are fixed constants.
 */
package app.list.padding;

import android.content.Context;

import com.ut.device.UTDevice;

import com.taobao.android.searchbaseframe.SdkConfig;
import app.search.config.SearchConfig;

public class SdkParams implements SdkConfig {
    public final Context context;

    public SdkParams(Context context) {
        this.context = context;
    }

    @Override
    public String getTtid() {
        return SearchConfig.getInstance().getTtid();
    }

    @Override
    public String getUtdid() {
        return UTDevice.getUtdid(context);
    }

    @Override
    public boolean isDebug() {
        return SearchConfig.getInstance().isDebug();
    }

    @Override
    public String getVersion() {
        return "3.11";
    }

    @Override
    public int getPlatformId() {
        return -1;
    }
}
