/*
 * Startup wiring run by init in a fixed order: network error texts, analytics, log and performance
 * sinks, the menu listener, the traffic SDK, the app-state monitor, the API registry's data
 * source, cache, codec and error-text provider, and finally the cart SDK. Every step writes into a
 * shared singleton or static registry, and the context passed in must be able to resolve the app's
 * string resources.
 */
package app.init;

import android.content.Context;
import android.text.TextUtils;

import log.bridge.DefaultLogSink;
import log.bridge.LogBridge;
import app.monitor.Performance;
import app.monitor.RecordFactoryImpl;
import app.data.api.ApiRegistry;
import app.cache.alivfs.AlivfsDataSourceFactory;
import app.cache.json.JsonConverterFactory;
import app.cache.mtop.MtopDataSourceFactory;
import app.platform.PlatformInfo;
import app.lifecycle.AppStateMonitor;
import analytics.bridge.AnalyticsBridge;
import analytics.bridge.UtAnalyticsSink;
import ui.widget.menu.MenuManager;
import app.cart.CartTab;
import app.menu.listener.DefaultMenuListener;
import traffic.active.TrafficSdk;
import com.taobao.tmoversea.android.R;
import com.ut.mini.UTAnalytics;

import mtopsdk.mtop.global.SwitchConfig;

public class AppBootstrap {

    public static void init(Context context, Object secrets) {
        // The error texts go into SwitchConfig first, before the network layer is set up later in
        // this method.
        setErrorMessages(context);
        initSdks();
        initHeaders();
        TrafficSdk.getInstance().init(context);
        AppStateMonitor.getInstance().init(PlatformInfo.getApplication());
        initNetwork(context);
        CartTab.initSdk(PlatformInfo.getApplication());
    }

    // Localized messages shown for the network error mapping keys
    public static void setErrorMessages(Context app) {
        SwitchConfig.errorMappingMsgMap.put("NETWORK_ERROR_MAPPING", app.getString(R.string.system_network_error));
        SwitchConfig.errorMappingMsgMap.put("FLOW_LIMIT_ERROR_MAPPING", app.getString(R.string.system_service_busy));
        SwitchConfig.errorMappingMsgMap.put("SERVICE_ERROR_MAPPING", app.getString(R.string.system_service_error));
    }

    public static void initSdks() {
        AnalyticsBridge.setSink(new UtAnalyticsSink());
        LogBridge.setSink(new DefaultLogSink());
        Performance.setFactory(new RecordFactoryImpl());

        UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("_p_venture", "TW");
        UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("_p_key_bz", "shop-tw");
    }

    public static void initHeaders() {
        MenuManager.getInstance().setListener(new DefaultMenuListener());
    }

    public static void initNetwork(Context context) {
        final ApiRegistry api = ApiRegistry.INSTANCE;
        // The "INNER" name matches the Mtop instance that DebugToolsInitializer hands to the
        // mocker.
        api.addDataSourceFactory(new MtopDataSourceFactory(context, "INNER"));
        api.addCacheFactory(new AlivfsDataSourceFactory());
        api.addCodecFactory(new JsonConverterFactory());
        // Parse errors and empty messages fall back to the generic service error text
        api.addHeaderProvider(((errorCode, errorMsg) -> {
            if ("DataParseError".equals(errorCode)) {
                return context.getString(R.string.system_service_error);
            }
            return TextUtils.isEmpty(errorMsg) ? context.getString(R.string.system_service_error) : errorMsg;
        }));
    }
}
