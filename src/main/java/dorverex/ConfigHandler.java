/*
 * Handler contract: it is set up with a config adapter and an app context, is notified of config
 * results with a code, message and ids, and is queried for items by task id.
 */
package dorverex;

import android.content.Context;

import com.alibaba.poplayer.norm.IConfigAdapter;
import com.alibaba.poplayer.trigger.BaseConfigItem;

import java.util.List;

public interface ConfigHandler {

    void init(
            final IConfigAdapter configAdapter,
            final Context applicationContext);

    void onConfigResult(
            final int code,
            final String message,
            final List<String> configIds);

    BaseConfigItem findConfigItem(String taskID);
}
