/*
 * Event with a name field and constants for login success and sign-out.
 */
package com.alibaba.global.message.event;

public class LoginEvent {

    public static final String LOGIN_SUCCESS = "login_success";
    public static final String SIGN_OUT = "sign_out";
    public String eventName;
}
