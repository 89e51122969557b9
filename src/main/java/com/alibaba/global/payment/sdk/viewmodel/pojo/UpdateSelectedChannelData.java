/*
 * An empty Serializable class with no fields, carrying no data of its own.
 */
package com.alibaba.global.payment.sdk.viewmodel.pojo;

import java.io.Serializable;

public class UpdateSelectedChannelData implements Serializable {
}
