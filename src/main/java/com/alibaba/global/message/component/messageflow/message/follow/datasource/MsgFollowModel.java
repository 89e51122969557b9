/*
 * Serializable result of a follow request; it declares no fields.
 */
package com.alibaba.global.message.component.messageflow.message.follow.datasource;

import java.io.Serializable;

public class MsgFollowModel implements Serializable {

}
