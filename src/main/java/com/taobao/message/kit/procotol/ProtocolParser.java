/*
 * Turns a JSON message string into a ProtocolInfo. JsonUtils parses the envelope, the header's
 * type selects a body handler registered in ProtocolTypeMapping, and that handler converts the raw
 * body into bodyEntity. Callers can run the whole pass, parse only the envelope, or convert a body
 * alone for a known type. Each public entry except processImpl catches exceptions. In debug mode,
 * as reported by Env, they are rethrown as IllegalArgumentException; otherwise they become a
 * Result with code "20001" or a null.
 */
package com.taobao.message.kit.procotol;

import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.Env;

import app.config.online.JsonUtils;

public class ProtocolParser {

    public static Result<ProtocolInfo> process(String content){
        try {
            return processImpl(content);
        } catch (Exception e) {
            if (Env.isDebug()) {
                throw new IllegalArgumentException("message parse error.", e);
            }else{
                return Result.obtain("20001",e.toString(),null);
            }
        }
    }

    /**
     * Returns null both when no handler is registered for the type and, outside debug mode, when
     * the handler throws, so a null alone does not tell the two cases apart.
     */
    public static Object processBody(String body, int type){
        try {
            ProtocolBodyHandler protocolBodyHandler = ProtocolTypeMapping.getProtocolBodyHandler(type);
            if (protocolBodyHandler == null) {
                return null;
            }
            return protocolBodyHandler.process(body);
        } catch (Exception e) {
            if (Env.isDebug()) {
                throw new IllegalArgumentException("message parse error.", e);
            }else{
                return null;
            }
        }
    }

    /**
     * Checks the envelope and header only; body stays unconverted and bodyEntity is not set.
     */
    public static Result<ProtocolInfo> processHead(String content){
        try {
            ProtocolInfo protocolInfo = JsonUtils.parseObject(content, ProtocolInfo.class);
            if (protocolInfo == null || protocolInfo.header == null) {
                return Result.obtain("20001", "protocolInfo/header is null.", null);
            }
            return Result.obtain(protocolInfo);
        } catch (Exception e) {
            if (Env.isDebug()) {
                throw new IllegalArgumentException("message parse error.", e);
            }else{
                return Result.obtain("20001",e.toString(),null);
            }
        }
    }



    /**
     * Lets parser and handler exceptions escape; process is the wrapper that turns them into a
     * result.
     */
    public static Result<ProtocolInfo> processImpl(String content){
        ProtocolInfo protocolInfo = JsonUtils.parseObject(content, ProtocolInfo.class);
        if (protocolInfo != null && protocolInfo.header != null) {
            ProtocolBodyHandler protocolBodyHandler = ProtocolTypeMapping.getProtocolBodyHandler(protocolInfo.header.type);
            if (protocolBodyHandler == null) {
                return Result.obtain("20001","unknow type.",null);
            }
            protocolInfo.bodyEntity = protocolBodyHandler.process(protocolInfo.body);
            return Result.obtain(protocolInfo);
        }
        return Result.obtain("20001","protocolInfo/header is null.",null);
    }
}
