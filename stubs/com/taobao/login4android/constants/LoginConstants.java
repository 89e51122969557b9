// Stand-in for the sign-in SDK's constants (com.taobao.login4android.constants): how a sign-in
// happened, as recorded with the session.
package com.taobao.login4android.constants;

public final class LoginConstants {
    private LoginConstants() {
    }

    public enum LoginSuccessType {
        TBLoginTypePwdLogin("pwdLogin"),
        TBLoginTypeSMSLogin("smsLogin"),
        TBLoginTypeAutoLogin("autoLogin"),
        TBLoginTypeSnsLogin("snsLogin");

        private final String type;

        LoginSuccessType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
