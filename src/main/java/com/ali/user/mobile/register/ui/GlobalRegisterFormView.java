package com.ali.user.mobile.register.ui;

import com.ali.user.mobile.base.ui.BaseActivity;

/**
 * This interface defines the method for that a view has to display the register
 * form.
 */
public interface GlobalRegisterFormView extends RegisterFormView{

    BaseActivity getBaseActivity();
    
    /**
     * Takes the same three values, in the same order, as navToSamePersionPage.
     */
    void onSamePersion(String registertToken, String mobile, String email);
}
