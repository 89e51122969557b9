/*
 * Event holding a type code (1 orders, 2 products) and a message list, stored as passed, not
 * copied.
 */
package com.alibaba.global.message.event;

import com.taobao.message.common.inter.service.model.pdo.MessageDO;

import java.util.List;

public class IMWvEvent {

    public static int TYPE_SEND_ORDER = 1 ;
    public static int TYPE_SEND_PRODUCT = 2 ;

    public int type;

    public List<MessageDO> messageDOs;

    public IMWvEvent(int type, List<MessageDO> messageDOs) {
        this.type = type;
        this.messageDOs = messageDOs;
    }


}
