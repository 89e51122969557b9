/*
 * Serializable carrier of a single flag that tells whether the user is logged in.
 */
package com.taobao.global.homepage.model;

import java.io.Serializable;

public class LoginStatusVO implements Serializable {
    public  boolean isLogin;
}
