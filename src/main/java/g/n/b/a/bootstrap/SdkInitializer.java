/*
 * Bootstraps the messaging SDK for one or more chat configurations. Each config is registered
 * under its identifier in the shared Module registry, along with its own ExpressionManager, and
 * the notification manager subscribes to that identifier's event channel. Process-wide setup
 * (summary transforms, the send-image hook and the notification filters) runs once, on the first
 * registration that passes validation, guarded by the initialized flag.
 */
package g.n.b.a.bootstrap;

import android.app.Application;

import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.expression.ExpressionManager;
import com.taobao.message.platform.MessageSummaryManager;
import com.taobao.message.platform.SendMessageHookManager;

import app.message.process.ImageSummaryTransform;
import app.message.process.OrderCardSummaryTransform;
import app.message.process.PlainTextSummaryTransform;
import app.message.process.ProductCardSummaryTransform;
import app.message.process.SendImageMessageHook;
import app.message.process.SystemNoticeSummaryTransform;
import app.message.process.TextSummaryTransform;
import app.message.process.VoucherCardSummaryTransform;

import app.notification.filter.TemplateTypeFilter;
import app.notification.filter.UnreadMessageFilter;

import app.message.ChatConfig;
import g.n.b.a.notification.MessageNotificationManager2;

import java.util.concurrent.atomic.AtomicBoolean;

public class SdkInitializer {
    /**
     * Flips to true on the first register2 call that gets past validation; compareAndSet lets the
     * one-time global setup run only once even when several threads register at the same time.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Builds and registers each builder in array order. An empty array registers nothing and
     * leaves the one-time setup untouched.
     */
    public static void init(ChatConfig.Builder... builders) {
        if (builders == null) {
            throw new IllegalArgumentException("Builder is not allow null!");
        }
        for (ChatConfig.Builder builder:builders){
            register2(builder.build());
        }
    }

    /**
     * Registers one configuration under its identifier. A null config or null identifier throws
     * IllegalArgumentException before anything is registered.
     */
    public static void register2(ChatConfig config) {
        if (config == null || config.getIdentifier() == null) {
            throw new IllegalArgumentException("Config and Identifier is not allow null!");
        }
        String identifier = config.getIdentifier();
        Module.getInstance().register(ChatConfig.class, identifier, config);
        Module.getInstance().register(ExpressionManager.class, identifier, new ExpressionManager(identifier));
        // subscribeEvents fetches this identifier's EventChannelSupport from the Module registry
        // and attaches a new listener to it.
        MessageNotificationManager2.getInstance().subscribeEvents(identifier);
        // Only the first caller wins the compare-and-set, so later identifiers share the
        // transforms and filters installed here instead of adding them again.
        if (initialized.compareAndSet(false, true)) {
            registerSummaryTransforms();
            registerSyncListeners();
        }
    }

    /**
     * Adds the two filters that every message must pass before a notification is shown. addFilter
     * ignores a filter that the list already contains by equals.
     */
    public static void registerSyncListeners() {
        MessageNotificationManager2.getInstance().addFilter(new UnreadMessageFilter());
        MessageNotificationManager2.getInstance().addFilter(new TemplateTypeFilter());
    }

    /**
     * Maps integer message type codes to summary transforms built with the application from Env,
     * so Env must already hold the application when this runs.
     */
    public static void registerSummaryTransforms() {
        Application application = Env.getApplication();
        SendMessageHookManager sendMessageHookManager = new SendMessageHookManager();
        sendMessageHookManager.registerMessageHook(3, new SendImageMessageHook());
        MessageSummaryManager.registerMessageSummaryTransform(1, new PlainTextSummaryTransform(application));
        MessageSummaryManager.registerMessageSummaryTransform(2, new SystemNoticeSummaryTransform(application));
        MessageSummaryManager.registerMessageSummaryTransform(4, new TextSummaryTransform(application));
        MessageSummaryManager.registerMessageSummaryTransform(3, new ImageSummaryTransform(application));
        MessageSummaryManager.registerMessageSummaryTransform(10004, new OrderCardSummaryTransform(application));
        MessageSummaryManager.registerMessageSummaryTransform(10003, new ProductCardSummaryTransform(application));
        MessageSummaryManager.registerMessageSummaryTransform(10005, new VoucherCardSummaryTransform(application));
    }
}
