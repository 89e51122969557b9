/*
 * Keeps one shared body handler per integer message type, which ProtocolParser looks up while
 * parsing.
 */
package com.taobao.message.kit.procotol;

import android.util.SparseArray;

import com.taobao.message.kit.util.MessageLog;

public class ProtocolTypeMapping {

    public static final String TAG = "ProtocolTypeMapping";

    public static SparseArray<ProtocolBodyHandler> typeToBodyHandler = new SparseArray<>();

    public static ProtocolBodyHandler<?> getProtocolBodyHandler(int type) {
        return typeToBodyHandler.get(type);
    }

    public static void registerProtocolBodyHandler(int type,Class<? extends ProtocolBodyHandler> clazz) {
        try {
            // Instantiates through the no-argument constructor. A failure is only logged, and a
            // repeat call for the same type replaces the handler.
            typeToBodyHandler.put(type,clazz.newInstance());
        } catch (Exception e) {
            MessageLog.e(TAG,e);
        }
    }
}
