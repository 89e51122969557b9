// Stand-in for the login SDK's screen customisation (com.ali.user.mobile.common.api): the app's own fragments that replace the SDK's screens.
package com.ali.user.mobile.common.api;

public class WidgetExtension {
    public Class<?> fullyCustomizeLoginFragment;
    public Class<?> fullyCustomizeMobileLoginFragment;
    public Class<?> fullyCustomizeMobileRegisterFragment;
    public Class<?> fullyCustomizedEmailRegisterFragment;
    public Class<?> fullyCustomizedRegisterProfileFragment;
    public Class<?> fullyCustomizedSamePersionFragment;
    public boolean needToolbar = true;
    public boolean needDarkStatusBarMode;
    public boolean needCountryModule = true;

    public Class<?> getFullyCustomizeLoginFragment() {
        return fullyCustomizeLoginFragment;
    }

    public Class<?> getFullyCustomizeMobileLoginFragment() {
        return fullyCustomizeMobileLoginFragment;
    }

    public Class<?> getFullyCustomizeMobileRegisterFragment() {
        return fullyCustomizeMobileRegisterFragment;
    }

    public Class<?> getFullyCustomizedEmailRegisterFragment() {
        return fullyCustomizedEmailRegisterFragment;
    }

    public Class<?> getFullyCustomizedRegisterProfileFragment() {
        return fullyCustomizedRegisterProfileFragment;
    }

    public Class<?> getFullyCustomizedSamePersionFragment() {
        return fullyCustomizedSamePersionFragment;
    }

    public boolean isNeedToolbar() {
        return needToolbar;
    }

    public boolean needCountryModule() {
        return needCountryModule;
    }
}
