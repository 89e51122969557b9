/*
 * Adapts host send hooks, which take MessageDO lists, to the store's send hooks, which take
 * MessageModel lists, and registers them per template type with RippleMessageSendHookManager. For
 * each of the three send steps the adapter converts the models and calls the matching host method.
 * It then maps the returned messages back onto the original models by their position in the
 * converted list.
 */
package com.taobao.message.platform;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.platform.convert.MessageConverter;
import com.taobao.message.ripple.datasource.impl.sendmessage.ISendMessageHook;
import com.taobao.message.ripple.datasource.impl.sendmessage.RippleMessageSendHookManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers the host's send hooks by message template type. A host hook works on MessageDO lists
 * while the store's send path carries MessageModel lists, so each call is converted both ways:
 * the hook's changes to the template data and local data go back into the models, and a null
 * answer still stops the send.
 */
public class SendMessageHookManager {

    public void registerMessageHook(int templateType, ISendMessageHook hook) {
        // Each registration wraps the host hook in a fresh adapter; what a second hook for the
        // same template type does is up to RippleMessageSendHookManager.
        RippleMessageSendHookManager.getInstance().registerSendMessageHook(templateType, new SendMessageHookAdapter(hook));
    }

    public static class SendMessageHookAdapter implements ISendMessageHook<List<MessageModel>, CallContext> {
        public ISendMessageHook realHook;

        public SendMessageHookAdapter(ISendMessageHook realHook) {
            this.realHook = realHook;
        }

        @Override
        public List<MessageModel> hookBeforeSaveToLocalDB(List<MessageModel> data, CallContext context, Map extraData) {
            return call(0, data, context, extraData);
        }

        @Override
        public List<MessageModel> hookBeforeSendRemote(List<MessageModel> data, CallContext context, Map extraData) {
            return call(1, data, context, extraData);
        }

        @Override
        public List<MessageModel> hookBeforeUpdateRemoteData(List<MessageModel> data, CallContext context, Map extraData) {
            return call(2, data, context, extraData);
        }

        @SuppressWarnings("unchecked")
        public List<MessageModel> call(int step, List<MessageModel> models, CallContext context, Map extraData) {
            // A null list returns null without calling the host hook.
            if (models == null) {
                return null;
            }
            List<MessageDO> messages = new ArrayList<>();
            for (MessageModel model : models) {
                messages.add(MessageConverter.convertMessageToMessageDO(model, context));
            }
            Object answer;
            if (step == 0) {
                answer = realHook.hookBeforeSaveToLocalDB(messages, context, extraData);
            } else if (step == 1) {
                answer = realHook.hookBeforeSendRemote(messages, context, extraData);
            } else {
                answer = realHook.hookBeforeUpdateRemoteData(messages, context, extraData);
            }
            if (answer == null) {
                return null;
            }
            List<MessageDO> changed = (List<MessageDO>) answer;
            List<MessageModel> result = new ArrayList<>();
            for (MessageDO messageDO : changed) {
                // A returned message is matched by indexOf against the converted list and dropped
                // if not found, so the result holds only the hook's returned messages, in its
                // order; e.g. models [m0, m1, m2] with an answer of [d2, d0] give [m2, m0].
                int index = messages.indexOf(messageDO);
                if (index < 0) {
                    continue;
                }
                MessageModel model = models.get(index);
                if (model.getBody() != null) {
                    // Template data is copied back even when the hook set it to null, while local
                    // data is copied only when present.
                    model.getBody().setTemplateData(messageDO.templateData);
                }
                if (messageDO.localData != null) {
                    model.setLocalData(messageDO.localData);
                }
                result.add(model);
            }
            return result;
        }
    }
}
