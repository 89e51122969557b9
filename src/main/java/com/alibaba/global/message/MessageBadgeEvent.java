/*
 * Carries a badge count together with the side it belongs to: buyer, seller or login. type starts
 * at 0, but the constructor always overwrites it.
 */
package com.alibaba.global.message;

/**
 * Desc: 通知角标变化
 */
public class MessageBadgeEvent {
    public static final int TYPE_BUYER = 1;
    public static final int TYPE_SELLER = 2;
    public static final int TYPE_LOGIN = 3;
    public int type = 0;
    public int num;

    public MessageBadgeEvent(int num, int type){
        this.type = type;
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public int getType() {
        return type;
    }

}
