/*
 * Plain holder with one public string array field and no behavior.
 */
package com.alibaba.global.message.widget;

public class MessageInitConfig {

    public String[] syncServices;
}
