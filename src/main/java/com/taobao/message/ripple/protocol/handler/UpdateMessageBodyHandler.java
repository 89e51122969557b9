/*
 * Parses an update-message JSON string straight into an UpdateMessageBody with no further mapping.
 */
package com.taobao.message.ripple.protocol.handler;

import com.taobao.message.kit.procotol.ProtocolBodyHandler;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ripple.protocol.body.UpdateMessageBody;

import app.config.online.JsonUtils;

public class UpdateMessageBodyHandler implements ProtocolBodyHandler<UpdateMessageBody> {
    @Override
    public UpdateMessageBody process(String body) {
        try {
            return JsonUtils.parseObject(body, UpdateMessageBody.class);
        } catch (Exception e){
            // Debug builds rethrow so that malformed bodies surface; other builds fall through and
            // return null.
            if(Env.isDebug()) {
                throw e;
            }
        }
        return null;
    }
}
