/*
 * Acts on a notice's protocol JSON when a row is tapped: it opens web pages through a router and
 * shows a details tip toast in other cases. The from field is matched by substring to a message
 * type, and product and order notices always get the tip. For openWebsite, a URL that carries both
 * orderId and tab also gets the tip. Otherwise the URL, with a msgtype parameter appended when a
 * type matched, goes to the /hybrid/page route. The nested holder creates the single instance.
 */
package app.seller.notice.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tmoversea.android.R;

import app.search.util.UrlParamUtil;
import app.log.Logger;
import app.platform.PlatformInfo;
import ui.widget.ImageToast;
import app.config.online.JsonUtils;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProtocolHandler {

    private ProtocolHandler() {
    }

    public static ProtocolHandler getInstance() {
        return ProtocolHandlerHolder.getInstance();
    }

    public void execute(Context context, String protocolJson) {
        Logger.info("ProtocolManager", "protocol- execute json: " +  protocolJson);

        // Null or empty JSON does nothing beyond the log line above.
        if (StringUtil2.isEmpty(protocolJson)) {
            return;
        }
        final JSONObject root = JsonUtils.parseObject(protocolJson);
        final String eventName = root.getString("eventName");
        // bizData may be null. For openWebsite the inner catch then logs the first read, and the
        // outer catch swallows the second, so nothing opens.
        final JSONObject bizData = root.getJSONObject("bizData");
        // 根据 from 字段确定消息类型
        String from = "";
        if (!StringUtil2.isBlank(root.getString("from"))) {
            // Checks run in order and the first substring match wins; a value containing
            // msg.system_notice, for example, maps to system_notice. Values that match nothing
            // leave from empty.
            if (root.getString("from").contains("msg.campaign_notice")) {
                from = "campaign_notice";
            } else if (root.getString("from").contains("msg.system_notice")) {
                from = "system_notice";
            } else if (root.getString("from").contains("msg.business_advisor")) {
                from = "business_advisor";
            } else if (root.getString("from").contains("msg.product_notice")) {
                from = "product_notice";
            }
            else if(root.getString("from").contains("msg.order_notice"))
            {
                from = "order_notice";
            }
        }

        // These two types never reach the eventName handling below.
        if (StringUtil2.equals(from,"product_notice") || StringUtil2.equals(from,"order_notice")) {
            ImageToast.makeText(PlatformInfo.getContext(), R.string.message_notice_details_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        try{
            if (StringUtil2.equals(eventName, "openWebsite")) {
                // 同时带有 orderId 和 tab 的链接只提示，不打开
                try{
                    Uri uri = Uri.parse(bizData.getString("url"));
                    String orderId = uri.getQueryParameter("orderId");
                    String tab = uri.getQueryParameter("tab");
                    // The tip shows only when both parameters are non-empty; a URL with just one
                    // of them still opens.
                    if(!(TextUtils.isEmpty(orderId)||TextUtils.isEmpty(tab)))
                    {
                        ImageToast.makeText(PlatformInfo.getContext(), R.string.message_notice_details_tip, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                catch (Exception e)
                {
                    // A URL that fails here is logged, and processing goes on to the open step.
                    e.printStackTrace();
                    Logger.error("ProtocolManager","ProtocolManager execute: "+e.getMessage());
                }
                String urlStr = bizData.getString("url");
                if (TextUtils.isEmpty(urlStr)) {
                    return;
                }
                // Holds the final target: the original URL when no type matched, otherwise the URL
                // with msgtype=<type> appended.
                String msgtype = urlStr;
                if (!TextUtils.isEmpty(from)) {
                    msgtype = UrlParamUtil.appendQueryParam(urlStr, "msgtype", from);
                }
                ARouter.getInstance().build("/hybrid/page")
                        .withString("targetUrl", msgtype).navigation();
            } else if (StringUtil2.equals(eventName, "mtop_html")) {
                // Every other event name, listed or not, shows the same tip.
                ImageToast.makeText(PlatformInfo.getContext(), R.string.message_notice_details_tip, Toast.LENGTH_SHORT).show();
            } else if (StringUtil2.equals(eventName, "openNative")) {
                ImageToast.makeText(PlatformInfo.getContext(), R.string.message_notice_details_tip, Toast.LENGTH_SHORT).show();
            } else if (StringUtil2.equals(eventName, "todoComplete")) {
                ImageToast.makeText(PlatformInfo.getContext(), R.string.message_notice_details_tip, Toast.LENGTH_SHORT).show();
            }
            else{
                ImageToast.makeText(PlatformInfo.getContext(), R.string.message_notice_details_tip, Toast.LENGTH_SHORT).show();
            }
        }catch (Throwable e) {
            // Any failure is logged at info level and not rethrown.
            Logger.info("ProtocolManager", e.getMessage());
        }

    }



    /**
     * Holds the single instance, which is created when this holder class is initialized.
     */
    public static class ProtocolHandlerHolder {
        public static ProtocolHandler instance = new ProtocolHandler();

        public static ProtocolHandler getInstance() {
            return instance;
        }
    }


}
