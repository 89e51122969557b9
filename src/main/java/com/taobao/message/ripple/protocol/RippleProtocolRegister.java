/*
 * Binds each chat protocol type number to the class that parses bodies of that type.
 * registerRippleBodyHandler hands all five bindings to ProtocolTypeMapping, which is what the
 * handlers can be looked up through by type.
 */
package com.taobao.message.ripple.protocol;

import com.taobao.message.kit.procotol.ProtocolTypeMapping;
import com.taobao.message.ripple.protocol.handler.MessageBodyHandler;
import com.taobao.message.ripple.protocol.handler.SessionBodyHandler;
import com.taobao.message.ripple.protocol.handler.UpdateMessageBodyHandler;
import com.taobao.message.ripple.protocol.handler.UpdateReceiveMessageReadStatusBodyHandler;
import com.taobao.message.ripple.protocol.handler.UpdateSendMessageReadStatusBodyHandler;

/**
 * Protocol types of the chat and the handler that parses each body.
 */
public class RippleProtocolRegister {
    /**
     * The numbers are not consecutive: 5 to 11 are not defined here, and the session type is 12.
     */
    public static final int TYPE_MESSAGE = 1;
    public static final int TYPE_UPDATE_MESSAGE = 2;
    public static final int TYPE_UPDATE_RECEIVE_READ_STATUS = 3;
    public static final int TYPE_UPDATE_SEND_READ_STATUS = 4;
    public static final int TYPE_SESSION = 12;

    /**
     * Each constant above is registered exactly once. Adding a type means adding both a constant
     * and a line here.
     */
    public static void registerRippleBodyHandler() {
        ProtocolTypeMapping.registerProtocolBodyHandler(TYPE_MESSAGE, MessageBodyHandler.class);
        ProtocolTypeMapping.registerProtocolBodyHandler(TYPE_UPDATE_MESSAGE, UpdateMessageBodyHandler.class);
        ProtocolTypeMapping.registerProtocolBodyHandler(TYPE_UPDATE_RECEIVE_READ_STATUS, UpdateReceiveMessageReadStatusBodyHandler.class);
        ProtocolTypeMapping.registerProtocolBodyHandler(TYPE_UPDATE_SEND_READ_STATUS, UpdateSendMessageReadStatusBodyHandler.class);
        ProtocolTypeMapping.registerProtocolBodyHandler(TYPE_SESSION, SessionBodyHandler.class);
    }
}
