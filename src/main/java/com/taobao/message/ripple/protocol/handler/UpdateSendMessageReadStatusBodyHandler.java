/*
 * Parses a JSON string for read-status updates on sent messages into an
 * UpdateSendMessageReadStatusBody, without further mapping.
 */
package com.taobao.message.ripple.protocol.handler;

import com.taobao.message.kit.procotol.ProtocolBodyHandler;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ripple.protocol.body.UpdateSendMessageReadStatusBody;

import app.config.online.JsonUtils;

public class UpdateSendMessageReadStatusBodyHandler implements ProtocolBodyHandler<UpdateSendMessageReadStatusBody> {

    @Override
    public UpdateSendMessageReadStatusBody process(String body) {
        try{
            return JsonUtils.parseObject(body, UpdateSendMessageReadStatusBody.class);
        }catch (Exception e){
            // A parse failure is rethrown only in debug builds; in other builds the method returns
            // null.
            if(Env.isDebug()) {
                throw e;
            }
        }
        return null;
    }
}
