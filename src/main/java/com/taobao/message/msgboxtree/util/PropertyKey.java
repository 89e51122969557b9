/*
 * A serializable key that names a property and indicates which ContentNode map holds it. It is
 * marked with Android's @Keep.
 */
package com.taobao.message.msgboxtree.util;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class PropertyKey implements Serializable {
    public static final long serialVersionUID = 1L;
    public int type = 0;//默认0普通对象类型，1是用户本地属性
    public String key;

    public static final int TYPE_NORMAL = 0;//普通对象类型
    public static final int TYPE_LOCAL_DATA = 1;//ContentNode里的LocalData存储的值key

    /**
     * This constructor leaves the type at 0, so the key reads from the normal session data map.
     */
    public PropertyKey(String key) {
        this.key = key;
    }

    public PropertyKey(int type, String key) {
        this.type = type;
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    public int getType() {
        return this.type;
    }
}
