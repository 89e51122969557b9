/*
 * Parses a JSON string describing read-status changes for received messages into an
 * UpdateReceiveMessageReadStatusBody, without further mapping.
 */
package com.taobao.message.ripple.protocol.handler;

import com.taobao.message.kit.procotol.ProtocolBodyHandler;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ripple.protocol.body.UpdateReceiveMessageReadStatusBody;

import app.config.online.JsonUtils;

public class UpdateReceiveMessageReadStatusBodyHandler implements ProtocolBodyHandler<UpdateReceiveMessageReadStatusBody> {

    @Override
    public UpdateReceiveMessageReadStatusBody process(String body) {
        try{
            return JsonUtils.parseObject(body, UpdateReceiveMessageReadStatusBody.class);
        }catch (Exception e){
            // Only debug builds rethrow the parse failure; otherwise the caller receives null and
            // must handle it.
            if(Env.isDebug()) {
                throw e;
            }
        }
        return null;
    }
}
