/*
 * Default provider of the chat panel's extra tools, created by ServiceRegistry when none is
 * registered: camera and album when picture sending is allowed, then products and orders. Labels
 * and icon glyphs are read from application string resources on every call.
 */
package app.service;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.component.panel.model.ExtendTool;
import com.taobao.tmoversea.android.R;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtendToolProvider implements ExtendToolProvider {

    @Override
    public List<ExtendTool> getExtendTools() {
        // The capacity matches the most tools returned, four.
        List<ExtendTool> toolList = new ArrayList<>(4);

        // When pictures are prohibited, only products and orders are returned, two tools.
        if (!isPictureSendingProhibited()) {
            toolList.add(new ExtendTool(Env.getApplication().getResources().getString(R.string.lazada_im_function_camera),
                    Env.getApplication().getResources().getString(R.string.icon_font_photo), false, 1, "photo"));

            toolList.add(new ExtendTool(Env.getApplication().getResources().getString(R.string.lazada_im_function_photos),
                    Env.getApplication().getResources().getString(R.string.icon_font_album), false, 1, "album"));
        }

        toolList.add(new ExtendTool(Env.getApplication().getResources().getString(R.string.lazada_im_function_product),
                Env.getApplication().getResources().getString(R.string.icon_font_products), false, 1, "products"));

        toolList.add(new ExtendTool(Env.getApplication().getResources().getString(R.string.lazada_im_function_order),
                Env.getApplication().getResources().getString(R.string.icon_font_orders), false, 1, "orders"));

        return toolList;
    }

    public final boolean isPictureSendingProhibited() {
        // Only the exact value "1" prohibits; a missing key defaults to "0", and any other value,
        // such as "true", allows pictures.
        return "1".equals(ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("prohibitSendingPictures", "0"));
    }
}
