package com.taobao.message.kit.procotol;

/**
 * One message of the chat protocol: a header naming the body's type, the body as JSON text, and
 * the body parsed by that type's handler.
 */
public class ProtocolInfo {
    public HeadInfo header;
    public String body;
    public transient Object bodyEntity;

    public static class HeadInfo {
        public int type;
    }
}
