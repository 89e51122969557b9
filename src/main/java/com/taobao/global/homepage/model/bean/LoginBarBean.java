/*
 * Login bar fields, all strings; enable is a text flag, not a boolean.
 */
package com.taobao.global.homepage.model.bean;

import java.io.Serializable;

public class LoginBarBean implements Serializable {
    public String loginButton;
    public String loginJumpUrl;
    public String loginTips;
    public String enable;
}
