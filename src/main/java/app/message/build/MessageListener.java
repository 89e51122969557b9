/*
 * Callback interface whose two methods each receive a batch of MessageDO, one through
 * onSendMessage and one through onUpdateMessage.
 */
package app.message.build;

import com.taobao.message.common.inter.service.model.pdo.MessageDO;

import java.util.List;

public interface MessageListener {
    
    /**
     * 收到赋值的消息
     * @param messages
     */
    void onSendMessage(List<MessageDO> messages);
    
    /**
     * 有消息更新
     * @param messages
     */
    void onUpdateMessage(List<MessageDO> messages);

}
