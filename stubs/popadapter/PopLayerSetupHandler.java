// Stand-in for the popup-layer adapter's set-up handler (popadapter): the SDK asks it, at set-up
// and at each refresh, for the popup configs of a channel. It reads every remote-config namespace
// the channel names (OrangeConfig.getConfigs); each value there is a JSON array of config items
// (uuid, indexID, type, uri, params, startTime, endTime, trackInfo, freq). A value that is no
// such array is skipped.
package popadapter;

import android.text.TextUtils;

import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.google.gson.Gson;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PopLayerSetupHandler {

    public List<BaseConfigItem> readConfigs(PopLayerChannel channel) {
        List<BaseConfigItem> out = new ArrayList<>();
        for (String namespace : channel.getConfigKeys()) {
            Map<String, String> values = OrangeConfig.getInstance().getConfigs(namespace);
            if (values == null) {
                continue;
            }
            for (String text : values.values()) {
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                try {
                    BaseConfigItem[] items = new Gson().fromJson(text, BaseConfigItem[].class);
                    if (items != null) {
                        out.addAll(Arrays.asList(items));
                    }
                } catch (RuntimeException e) {
                    // not a list of popup configs
                }
            }
        }
        return out;
    }
}
