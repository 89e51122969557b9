package global.login.helper.account;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

import java.util.regex.Pattern;

/**
 * Checks the account name typed on the sign-in and email registration screens: an email address,
 * a phone number or a user name. Whether the check runs and the longest name allowed come from the
 * remote login config (read once, until reset).
 */
public class AccountValidator {
    public static final String NAMESPACE = "login_config";
    public static final int DEFAULT_MAX_LENGTH = 64;

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9][0-9 -]{5,18}$");
    private static final Pattern NAME = Pattern.compile("^[\\w.\\-\\u0080-\\uffff]{2,64}$");

    private static final AccountValidator INSTANCE = new AccountValidator();

    private Boolean checkEnabled;
    private Integer maxLength;

    public static AccountValidator getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isCheckEnabled() {
        if (checkEnabled == null) {
            checkEnabled = Boolean.parseBoolean(
                    OrangeConfig.getInstance().getConfig(NAMESPACE, "accountCheckEnabled", "true"));
        }
        return checkEnabled;
    }

    public synchronized int getMaxLength() {
        if (maxLength == null) {
            try {
                maxLength = Integer.parseInt(OrangeConfig.getInstance().getConfig(NAMESPACE, "accountMaxLength",
                        String.valueOf(DEFAULT_MAX_LENGTH)));
            } catch (NumberFormatException e) {
                maxLength = DEFAULT_MAX_LENGTH;
            }
        }
        return maxLength;
    }

    /** Always true while the check is off; otherwise an email, a phone number or a user name. */
    public boolean isValidAccount(String account) {
        if (!isCheckEnabled()) {
            return true;
        }
        if (TextUtils.isEmpty(account) || account.length() > getMaxLength()) {
            return false;
        }
        return EMAIL.matcher(account).matches() || PHONE.matcher(account).matches() || NAME.matcher(account).matches();
    }

    /** Forgets the config read, so the next check reads it again. */
    public synchronized void reset() {
        checkEnabled = null;
        maxLength = null;
    }
}
