/*
 * Stores and reads per-key translation settings as strings in PriviVelStore, and caches the app's
 * version name. Setters write the caller's string unchanged, isTranslationEnabled combines the two
 * icon flags, and the two breviary getters fall back to a string resource when nothing is stored.
 */
package app.message.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.taobao.message.kit.PriviVelStore;
import com.taobao.message.kit.util.Env;
import com.taobao.tmoversea.android.R;

/**
 * Per-key translation settings in PriviVelStore. Each stored key is a fixed prefix followed by the
 * caller's key, and each flag reads true only when the stored value is exactly "1".
 */
public class TranslationPrefs {

    /**
     * Stores the value as given; readers treat only "1" as true, so "true" or "0" read as false.
     */
    public static void setIconOpen(String key,String open) {
        PriviVelStore.addStringKV("sp_translation_icon_open"+key, open);
    }

    /**
     * A missing entry compares unequal to "1" and reads false.
     */
    public static boolean isTranslationIconOpen(String key) {
        return "1".equals(PriviVelStore.getStringKV("sp_translation_icon_open"+key));
    }

    public static void setUserIconOpen(String key,String open) {
        PriviVelStore.addStringKV("sp_translation_icon_user_open_"+key, open);
    }

    /**
     * A missing or empty entry reads false.
     */
    public static boolean isUserIconOpen(String key) {
        String value = PriviVelStore.getStringKV("sp_translation_icon_user_open_"+key);
        if(TextUtils.isEmpty(value)){
            return false;
        }
        return "1".equals(value);
    }

    public static void setAgreementBtnAgree(String key,String agree) {
        PriviVelStore.addStringKV("sp_translation_new_guide_agreement_btn_agree"+key, agree);
    }

    public static boolean isAgreementBtnAgreeChecked(String key) {
        String value = PriviVelStore.getStringKV("sp_translation_new_guide_agreement_btn_agree"+key);
        if(TextUtils.isEmpty(value)){
            return false;
        }
        return "1".equals(value);
    }

    public static void setAgreementBtnCancel(String key,String cancel) {
        PriviVelStore.addStringKV("sp_translation_new_guide_agreement_btn_cancel"+key, cancel);
    }

    public static boolean isAgreementBtnCancelChecked(String key) {
        String value = PriviVelStore.getStringKV("sp_translation_new_guide_agreement_btn_cancel"+key);
        if(TextUtils.isEmpty(value)){
            return false;
        }
        return "1".equals(value);
    }

    public static void setNoThanksTip(String key,String noThanks) {
        PriviVelStore.addStringKV("sp_translation_new_guide_optn_tip_no_thanks"+key, noThanks);
    }

    public static boolean isNoThanksTipChecked(String key) {
        String value = PriviVelStore.getStringKV("sp_translation_new_guide_optn_tip_no_thanks"+key);
        if(TextUtils.isEmpty(value)){
            return false;
        }
        return "1".equals(value);
    }

    public static void setOpenTipShow(String key,String show) {
        PriviVelStore.addStringKV("sp_translation_new_guide_open_tip_show"+key, show);
    }

    public static boolean isOpenTipShown(String key) {
        String value = PriviVelStore.getStringKV("sp_translation_new_guide_open_tip_show"+key);
        if(TextUtils.isEmpty(value)){
            return false;
        }
        return "1".equals(value);
    }

    /**
     * Tells a key that was never written apart from one explicitly set to a non-"1" value.
     */
    public static boolean isIconOpenUnset(String key) {
        String icon = PriviVelStore.getStringKV("sp_translation_icon_open"+key);
        return TextUtils.isEmpty(icon);
    }

    /**
     * True only when both the icon flag and the user flag are "1".
     */
    public static boolean isTranslationEnabled(String key) {
        return isTranslationIconOpen(key) && isUserIconOpen(key);
    }

    /**
     * A stored non-empty value wins. Otherwise the default resource is read from the given context
     * or, when it is null, from Env's application.
     */
    public static String getTranslationSourceBreviary(Context context, String key) {
        String updateCode = PriviVelStore.getStringKV("sp_translation_source_breviary"+key);
        if (TextUtils.isEmpty(updateCode)) {
            if(context == null){
                updateCode = Env.getApplication().
                        getString(R.string.lazada_im_translation_source_breviary_default);
            }else{
                updateCode = context.
                        getString(R.string.lazada_im_translation_source_breviary_default);
            }

        }

        return updateCode;
    }

    /**
     * Same fallback rule as the source getter, with its own prefix and default resource.
     */
    public static String getTranslationTargetBreviary(Context context, String key) {
        String updateCode = PriviVelStore.getStringKV("sp_translation_target_breviary"+key);
        if (TextUtils.isEmpty(updateCode)) {
            if(context == null){
                updateCode = Env.getApplication().
                        getString(R.string.lazada_im_translation_target_breviary_default);
            }else{
                updateCode = context.
                        getString(R.string.lazada_im_translation_target_breviary_default);
            }
        }

        return updateCode;
    }


    /**
     * Process-wide cache, filled by the first getAppVersionName call that does not throw.
     */
    public static String cachedVersionName = null;
    /**
     * Caches "1.0.0" when the application is null or reports an empty version name. After a
     * NameNotFoundException it returns "1.0.0" without caching, so the next call tries again.
     */
    public static String getAppVersionName() {
        if (TextUtils.isEmpty(cachedVersionName)) {
            String versionName = "1.0.0";
            try {
                Application app = Env.getApplication();
                if (app != null) {
                    PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                    if (!TextUtils.isEmpty(pi.versionName)) {
                        versionName = pi.versionName;
                    }
                }
                cachedVersionName = versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return versionName;
            }
        }

        return cachedVersionName;
    }
}
