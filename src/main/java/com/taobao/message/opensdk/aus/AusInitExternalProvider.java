/*
 * Declares one method through which an outside component supplies its business-line type as a
 * string.
 */
package com.taobao.message.opensdk.aus;

public interface AusInitExternalProvider {
    /**
     * 业务线类型
     */
    public String getBizType();
}
