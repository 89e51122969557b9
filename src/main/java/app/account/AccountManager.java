package app.account;

import android.text.TextUtils;

import com.alibaba.global.entity.RegisterPolicyData;
import com.taobao.orange.OrangeConfig;

import app.config.online.JsonUtils;

/**
 * Account rules of the sign-in and registration screens, from the remote login config: whether
 * phone numbers are checked, what a valid phone number is, and the registration terms shown.
 */
public class AccountManager {
    public static final String NAMESPACE = "login_config";

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isPhoneCheckEnabled() {
        return Boolean.parseBoolean(OrangeConfig.getInstance().getConfig(NAMESPACE, "phoneCheckEnabled", "true"));
    }

    /** A phone number is 6 to 15 digits once spaces and dashes are dropped (a leading + allowed). */
    public boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String digits = phone.trim().replace(" ", "").replace("-", "");
        if (digits.startsWith("+")) {
            digits = digits.substring(1);
        }
        return digits.matches("[0-9]{6,15}");
    }

    /** The terms the registration screen links to, or null when the config has none. */
    public RegisterPolicyData getRegisterPolicyData() {
        String json = OrangeConfig.getInstance().getConfig(NAMESPACE, "registerPolicy", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtils.parseObject(json, RegisterPolicyData.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
