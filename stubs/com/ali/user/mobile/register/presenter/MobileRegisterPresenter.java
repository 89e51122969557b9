// Stand-in for the login SDK's phone registration presenter (com.ali.user.mobile.register.presenter); the app's RegisterPresenter takes its log tag from this name.
package com.ali.user.mobile.register.presenter;

public class MobileRegisterPresenter {
}
