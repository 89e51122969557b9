/*
 * Base builder for message bodies. Subclasses fill templateFields and localData, callers set the
 * conversation code and extra data, and build copies all of it into a new MessageDO. T is the
 * subclass type, so the setters here return the subclass and a chain can go on into subclass
 * setters.
 */
package app.message.body;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;

import app.config.online.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息的构建抽象模板类
 *
 */
public abstract class MessageBodyBuilder<T extends MessageBodyBuilder> {

    
    //消息的内容字段
    public Map<String, Object> templateFields = new HashMap<>();
    
    //消息的扩展字段
    public Map<String, String> extraData = null;
    
    //消息的本地数据
    public Map<String, String> localData = new HashMap<>();
    
    // 消息被发送到的会话Code
    public Code conversationCode = null;
    
    public abstract int getMessageDataType();
    
    public abstract int getCardType();
    
    /**
     * 设置会话的ID
     * @param conversationCode
     * @return
     */
    public T setConversationCode(Code conversationCode) {
        this.conversationCode = conversationCode;
        // The unchecked cast holds because each subclass names itself as T.
        return ((T) this);
    }
    
    /**
     * 设置消息的扩展字段
     * @param originDataMap
     * @return
     */
    public T setExtraData(Map<String, String> originDataMap) {
        this.extraData = originDataMap;
        return ((T) this);
    }
    
    /**
     * 创建具体的MessageDO业务消息
     * @return
     */
    public MessageDO build() {
        // Only keys a setter has put are in the JSON, so a setter that was never called leaves its
        // key absent from templateData.
        String templateString = JsonUtils.toJSONString(templateFields);
        MessageDO messageDO = new MessageDO();
        messageDO.conversationCode = conversationCode;
        messageDO.templateData = templateString;
        messageDO.messageDataType = getMessageDataType();
        // messageData and extendData get the same extraData reference, which is null unless
        // setExtraData was called. localData is handed over as the builder's own map, not a copy.
        messageDO.messageData = (Map) extraData;
        messageDO.localData = localData;

        messageDO.layoutData = new HashMap<>();
        messageDO.layoutData.put("card", String.valueOf(getCardType()));

        messageDO.extendData = extraData;
        return messageDO;
    }

}
