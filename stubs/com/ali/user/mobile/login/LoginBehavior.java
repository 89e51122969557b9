// Stand-in for the login SDK's sign-in mode (com.ali.user.mobile.login).
package com.ali.user.mobile.login;

public enum LoginBehavior {
    NORMAL,
    FORCE_PWD,
    FORCE_SMS,
    PASS_GUIDE
}
