/*
 * Adapts a MessageDataProvider to the MessageFlowRepository interface. The constructor builds and
 * starts the provider, registers this object as its event listener and keeps the provider's
 * observable list, which getMessageList then returns. Events from the provider reach onEvent and
 * go to the listener set through setEventListener. Send, remove, update and load-more calls go
 * straight to the provider. The status hook is created up front, attached in enter and detached in
 * destory.
 */
package app.chat.messageflow;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.opensdk.component.msgflow.MessageFlowRepository;
import com.taobao.message.platform.dataprovider.IChatInfo;
import com.taobao.message.platform.dataprovider.IDataProviderHook;
import com.taobao.message.platform.dataprovider.MessageDataProvider;
import com.taobao.message.platform.dataprovider.MessageStatusDataProviderHook;

import androidx.databinding.ObservableList;
import java.util.List;

public class DefaultMessageFlowRepository implements MessageFlowRepository{
    public MessageDataProvider dataProvider;
    public IChatInfo chatInfo;
    public ObservableList<MessageDO> messageList;
    public EventListener listener;
    public IDataProviderHook statusHook;
    @Override
    public void destory() {
        // Stops the provider first, then detaches the status hook that enter attached.
        dataProvider.destory();
        dataProvider.removeDataProviderHook(statusHook);
    }
    public DefaultMessageFlowRepository(String entityType,IChatInfo chatInfo) {
        super();
        this.chatInfo = chatInfo;
        dataProvider = new MessageDataProvider(entityType, this.chatInfo, 1);
        dataProvider.setAppendNewMode(1);
        // Routes provider events into onEvent below. Events that arrive before setEventListener is
        // called are dropped.
        dataProvider.setEventListener(this);
        dataProvider.start();
        // The list reference is read once, after start, and the same instance is returned by
        // getMessageList for the object's lifetime.
        messageList = dataProvider.getObservableList();
        // Only created here. It is added to the provider in enter and removed in destory, so
        // calling enter more than once adds it again each time.
        statusHook = new MessageStatusDataProviderHook(dataProvider, entityType);
    }
    @Override
    public void enableGlobalEvent(boolean flag) {
        // The flag is ignored, so this call has no effect.
        ;
    }
    @Override
    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }
    @Override
    public void enter() {
        dataProvider.enter();
        dataProvider.addDataProviderHook(statusHook);
    }
    @Override
    public void sendMessage(List<MessageDO> list, int flag) {
        dataProvider.send(list, flag);
    }
    @Override
    public void queryMessage(boolean b, int loadMoreFlag,final GetResultCacheListener<List<Code>, Boolean> callback,String targetId) {
        dataProvider.loadMore(new GetResultCacheListener<List<Code>, Void>() {
            @Override
            public void onSuccess(List<Code> data, Void extra) {
                if (callback != null) {
                    callback.onSuccess(data,b);
                }
            }
            @Override
            public void onError(String errorCode, String errorMessage, Void extra) {
                if (callback != null) {
                    callback.onError(errorCode, null, b);
                }
            }
            @Override
            public void onCache(List<Code> data, Void extra) {
                if (callback != null) {
                    callback.onCache(data,b);
                }
            }
        }, targetId);
    }
    @Override
    public void removeMessages(List<Code> codes) {
        dataProvider.remove(codes);
    }
    @Override
    public void udpateMessage(List<MessageDO> messages) {
        dataProvider.update(messages);
    }
    @Override
    public void clearMessage() {
    }
    @Override
    public ObservableList<MessageDO> getMessageList() {
        return messageList;
    }
    @Override
    public void onEvent(Event<?> event) {
        if (listener != null) {
            listener.onEvent(event);
        }
    }
}
