/*
 * Performs the SDK's one-time setup. init first wires the sync facade's re-init and session-sync
 * handlers, plus a model converter, into Ripple; then it sets up monitoring, then starts the
 * message initializer for the given ids, and finally raises a shared flag. initRipple and
 * initMonitor each return early once that flag is set, so calling them after init does nothing,
 * though they still run when called before it. The converter copies a numeric card type out of a
 * message's layout data, and a session's target account type and id out of its target map.
 */
package com.taobao.message.platform.init;

import com.taobao.message.kit.monitor.MsgKitMonitor;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.platform.MessageInitializer;
import com.taobao.message.platform.session.SyncSessionAndEventHandle;
import com.taobao.message.ripple.RippleManager;
import com.taobao.message.ripple.db.dbmonitor.RippleMonitor;
import com.taobao.message.ripple.listener.RippleModelConverter;
import com.taobao.message.sync.MessageSyncFacade;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import p.MonitorSetup;

public class MessageSDKInit {

    /**
     * Set only as the last step of init, so initRipple and initMonitor repeat their work if called
     * again before init has returned.
     */
    public static AtomicBoolean sIsInited = new AtomicBoolean(false);

    public static final String TAG = "MessageSDKInit";
    public static void init(List<String> ids) {
        initRipple();
        initMonitor();
        MessageInitializer.start(ids);
        sIsInited.set(true);
    }

    public static void initMonitor() {
        if (sIsInited.get()) {
            return;
        }
        MonitorSetup.setup();
        RippleMonitor.init();
        MsgKitMonitor.init();
    }

    public static void initRipple() {
        if (sIsInited.get()) {
            return;
        }
        MessageSyncFacade.getInstance().registerReInitHandler(new MessageDataReInitHandler());
        MessageSyncFacade.getInstance().registerSyncSessionHandler(new SyncSessionAndEventHandle());
        RippleManager.setRippleDatabaseModelConverter(new RippleModelConverter() {
            @Override
            public void messageModelConvert(MessageModel messageModel) {
                if (messageModel == null) {
                    return;
                }
                if (messageModel.getBody() == null
                        || messageModel.getBody().getLayoutData() == null) {
                    return;
                }
                Map<String, Object> layoutData = messageModel.getBody().getLayoutData();
                // "cardType" wins; "card" is read only when "cardType" is absent or maps to null.
                Object targetLine = layoutData.get("cardType");
                if (targetLine == null) {
                    targetLine = layoutData.get("card");
                }
                int cardType;
                // Only a String value is parsed. For example, "12" sets card type 12, while an
                // Integer 12, a non-numeric string or null leaves MIN_VALUE. MIN_VALUE acts as "no
                // value", so the model's existing card type is kept.
                try {
                    if (targetLine instanceof String) {
                        cardType = Integer.valueOf((String)targetLine);
                    } else {
                        cardType = Integer.MIN_VALUE;
                    }
                } catch (Exception e) {
                    cardType = Integer.MIN_VALUE;
                }
                if (cardType != Integer.MIN_VALUE) {
                    messageModel.setCardType(cardType);
                }
            }

            @Override
            public void sessionModelConvert(SessionModel sessionModel) {
                if (sessionModel == null
                    || sessionModel.getTarget() == null) {
                    return;
                }
                // Both fields are overwritten from the target map on every conversion, whatever
                // ValueUtil returns.
                Integer targetAccountType = ValueUtil.getInteger(sessionModel.getTarget(), "userAccountType");
                String targetAccountId = ValueUtil.getString(sessionModel.getTarget(), "targetId");
                sessionModel.setTargetAccountType(targetAccountType);
                sessionModel.setTargetAccountId(targetAccountId);
            }
        });
    }
}
