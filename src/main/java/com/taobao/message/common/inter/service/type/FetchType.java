/*
 * Two constants that tell a fetch of new items apart from a fetch of old ones.
 */
package com.taobao.message.common.inter.service.type;

public enum FetchType {
    FetchTypeNew,
    FetchTypeOld
}
