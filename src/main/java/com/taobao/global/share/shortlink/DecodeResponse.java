/*
 * A serializable holder for three public strings, country, content and bizCode, with no behaviour
 * of its own.
 */
package com.taobao.global.share.shortlink;

import java.io.Serializable;

public class DecodeResponse implements Serializable {

    public String country;
    public String content;
    public String bizCode;

}
