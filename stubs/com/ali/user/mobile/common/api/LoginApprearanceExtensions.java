// Stand-in for the login SDK's appearance settings (com.ali.user.mobile.common.api).
package com.ali.user.mobile.common.api;

public class LoginApprearanceExtensions extends WidgetExtension {
    public void setFullyCustomizeLoginFragment(Class<?> value) {
        fullyCustomizeLoginFragment = value;
    }

    public void setFullyCustomizeMobileLoginFragment(Class<?> value) {
        fullyCustomizeMobileLoginFragment = value;
    }

    public void setFullyCustomizeMobileRegisterFragment(Class<?> value) {
        fullyCustomizeMobileRegisterFragment = value;
    }

    public void setFullyCustomizedEmailRegisterFragment(Class<?> value) {
        fullyCustomizedEmailRegisterFragment = value;
    }

    public void setFullyCustomizedRegisterProfileFragment(Class<?> value) {
        fullyCustomizedRegisterProfileFragment = value;
    }

    public void setFullyCustomizedSamePersionFragment(Class<?> value) {
        fullyCustomizedSamePersionFragment = value;
    }

    public void setNeedToolbar(boolean value) {
        needToolbar = value;
    }

    public void setNeedDarkStatusBarMode(boolean value) {
        needDarkStatusBarMode = value;
    }
}
