/*
 * Keeps one sign-in helper per SNS platform in a static map keyed by the platform string, and
 * routes sign-in, sign-out and activity results to the matching helper. createSignInHelper builds
 * a helper for a platform only the first time; later calls for the same platform are ignored, keys
 * and listener included. putEntry can register a helper directly and overwrites any existing one.
 * signIn needs a registered helper, or the listener gets an "init error". The is* predicates match
 * platforms by comparing their platform strings.
 */
package com.taobao.android.sns4android.factory;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.model.SNSPlatform;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;
import com.taobao.android.sns4android.facebook.FacebookSignInHelper;
import com.taobao.android.sns4android.google.GoogleSignInHelper;
import com.taobao.android.sns4android.huawei.HuaweiSignInHelper;
import com.taobao.android.sns4android.line.LineSignInHelper;
import com.taobao.android.sns4android.linkedin.LinkedInSignInHelper;
import com.taobao.android.sns4android.qq.QQSignInHelper;
import com.taobao.android.sns4android.taobao3.TaobaoSignInHelper;
import com.taobao.android.sns4android.twitter.TwitterSignInHelper;
import com.taobao.android.sns4android.vk.VKSignInHelper;
import com.taobao.android.sns4android.weibo.WeiboSignInHelper;
import com.taobao.android.sns4android.weixin.WeixinSignInHelper;

import java.util.HashMap;
import java.util.Map;

public class SNSHelperFactory {

    /**
     * Shared by all callers for the life of the process; the shown code only adds or replaces
     * entries, never removes them.
     */
    public static Map<String, SNSSignInAbstractHelper> containers = new HashMap<String, SNSSignInAbstractHelper>();

    public static void createSignInHelper(SNSPlatform snsPlatform, String appKey, String appSecret, String redirectUrl, SNSSignInListener snsSignInListener) {
        // A null platform is silently ignored, with no listener callback.
        if (containers == null || snsPlatform == null) {
            return;
        }
        SNSSignInAbstractHelper helper = containers.get(snsPlatform.getPlatform());
        // An existing helper keeps the keys and listener it was created with; the new arguments
        // are discarded.
        if (helper != null) {
            return;
        }
        // Each platform takes only the arguments it uses: Google and Line take appKey alone, and
        // Facebook, Taobao, VK and Huawei take none. A platform matching no branch, such as one
        // for which only isAlipay is true, leaves helper null and nothing is stored.
        if (isGoogle(snsPlatform)) {
            helper = GoogleSignInHelper.create(appKey);
        } else if (isFacebook(snsPlatform)) {
            helper = FacebookSignInHelper.create();
        } else if (isTwitter(snsPlatform)) {
            helper = TwitterSignInHelper.create(appKey, appSecret);
        } else if (isLinkedin(snsPlatform)) {
            helper = LinkedInSignInHelper.create(appKey, redirectUrl);
        } else if (isQQ(snsPlatform)) {
            helper = QQSignInHelper.create(appKey, appSecret);
        } else if (isWeibo(snsPlatform)) {
            helper = WeiboSignInHelper.create(appKey, appSecret, redirectUrl);
        } else if (isWeixin(snsPlatform)) {
            helper = WeixinSignInHelper.create(appKey, appSecret);
        } else if (isLine(snsPlatform)) {
            helper = LineSignInHelper.create(appKey);
        } else if (isTaobao(snsPlatform)) {
            helper = TaobaoSignInHelper.create();
        } else if (isVK(snsPlatform)) {
            helper = VKSignInHelper.create();
        } else if (isHuawei(snsPlatform)) {
            helper = HuaweiSignInHelper.create();
        }
        if (helper != null) {
            // The listener given here is only the initial one; each signIn call replaces it.
            helper.setSNSSignInListener(snsSignInListener);
            containers.put(snsPlatform.getPlatform(), helper);
        }
    }

    /**
     * Matching is by platform string, so any SNSPlatform object carrying the same string counts;
     * snsPlatform itself must be non-null.
     */
    public static boolean isAlipay(SNSPlatform snsPlatform) {
        return TextUtils.equals(snsPlatform.getPlatform(), SNSPlatform.PLATFORM_ALIPAY3.getPlatform());
    }

    public static boolean isFacebook(SNSPlatform snsPlatform) {
        return TextUtils.equals(snsPlatform.getPlatform(), SNSPlatform.PLATFORM_FACEBOOK.getPlatform());
    }

    public static boolean isGoogle(SNSPlatform snsPlatform) {
        return TextUtils.equals(snsPlatform.getPlatform(), SNSPlatform.PLATFORM_GOOGLE.getPlatform());
    }

    public static boolean isLine(SNSPlatform snsPlatform) {
        return TextUtils.equals(snsPlatform.getPlatform(), SNSPlatform.PLATFORM_LINE.getPlatform());
    }

    public static boolean isLinkedin(SNSPlatform snsPlatform) {
        return TextUtils.equals(snsPlatform.getPlatform(), SNSPlatform.PLATFORM_LINKEDIN.getPlatform());
    }

    public static boolean isQQ(SNSPlatform snsPlatform) {
        return TextUtils.equals(snsPlatform.getPlatform(), SNSPlatform.PLATFORM_QQ.getPlatform());
    }

    public static boolean isTaobao(SNSPlatform snsPlatform) {
        return TextUtils.equals(snsPlatform.getPlatform(), SNSPlatform.PLATFORM_TAOBAO.getPlatform());
    }

    public static boolean isTwitter(SNSPlatform snsPlatform) {
        return TextUtils.equals(snsPlatform.getPlatform(), SNSPlatform.PLATFORM_TWITTER.getPlatform());
    }

    public static boolean isWeibo(SNSPlatform snsPlatform) {
        return TextUtils.equals(snsPlatform.getPlatform(), SNSPlatform.PLATFORM_WEIBO.getPlatform());
    }

    public static boolean isWeixin(SNSPlatform snsPlatform) {
        return TextUtils.equals(snsPlatform.getPlatform(), SNSPlatform.PLATFORM_WEIXIN.getPlatform());
    }

    public static boolean isVK(SNSPlatform snsPlatform) {
        return TextUtils.equals(snsPlatform.getPlatform(), SNSPlatform.PLATFORM_VK.getPlatform());
    }

    public static boolean isHuawei(SNSPlatform snsPlatform) {
        // The argument order is swapped, but TextUtils.equals is symmetric, so the result is the
        // same.
        return TextUtils.equals(SNSPlatform.PLATFORM_HUAWEI.getPlatform(), snsPlatform.getPlatform());
    }

    public static void onActivityResult(SNSPlatform snsPlatform, int requestCode, int resultCode, Intent data) {
        // An unregistered platform drops the result silently; a null snsPlatform throws.
        SNSSignInAbstractHelper helper = containers.get(snsPlatform.getPlatform());
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void putEntry(String key, SNSSignInAbstractHelper abstractHelper) {
        // An empty key or null helper is ignored; otherwise the helper replaces any entry for that
        // key.
        if(!TextUtils.isEmpty(key) && abstractHelper != null) {
            containers.put(key, abstractHelper);
        }
    }

    public static void signIn(Activity activity, SNSPlatform snsPlatform, SNSSignInListener listener) {
        SNSSignInAbstractHelper helper = containers.get(snsPlatform.getPlatform());
        if (helper != null) {
            // Replacing the listener on every call means the most recent caller receives the
            // result, even on a helper shared by earlier callers.
            helper.setSNSSignInListener(listener);
            helper.signIn(activity);
        } else {
            if(listener != null) {
                // The -1 code and "init error" text mean neither createSignInHelper nor putEntry
                // registered this platform.
                listener.onError(snsPlatform.getPlatform(), -1, "init error");
            }
        }
    }

    public static void signIn(Fragment fragment, SNSPlatform snsPlatform, SNSSignInListener listener) {
        SNSSignInAbstractHelper helper = containers.get(snsPlatform.getPlatform());
        if (helper != null) {
            // Same routing as the Activity overload; the helper decides how to reach the
            // fragment's activity.
            helper.setSNSSignInListener(listener);
            helper.signIn(fragment);
        } else {
            if(listener != null) {
                listener.onError(snsPlatform.getPlatform(), -1, "init error");
            }
        }
    }

    public static void signOut(SNSPlatform snsPlatform, Fragment fragment) {
        SNSSignInAbstractHelper helper = containers.get(snsPlatform.getPlatform());
        // An unregistered platform makes signOut a no-op.
        if (helper != null) {
            helper.signOut(fragment);
        }
    }

}
