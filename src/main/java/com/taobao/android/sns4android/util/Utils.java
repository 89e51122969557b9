/*
 * Reports which social platforms' apps are available on the device. createSNSAppModel fills a
 * model with the platform name, an installed flag and an H5-auth flag, each stored as a "true" or
 * "false" string. getAppList builds one model per supported platform in a fixed order, and
 * isSNSInstalled scans that list.
 */
package com.taobao.android.sns4android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.model.SNSPlatform;
import com.ali.user.mobile.utils.StringUtil;
import com.taobao.android.sns4android.factory.SNSHelperFactory;
import com.taobao.android.sns4android.google.GoogleSignInHelper;
import com.taobao.android.sns4android.model.SNSAppModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Utils {

    /**
     * With a null platform the model is returned with its fields left at their defaults.
     */
    public static SNSAppModel createSNSAppModel(Context context, SNSPlatform platform) {
        SNSAppModel appModel = new SNSAppModel();
        if (platform != null) {
            appModel.snsAppName = platform.getPlatform();
            // Google availability comes from GoogleSignInHelper rather than a package lookup;
            // every other platform is checked by its package name.
            if (SNSHelperFactory.isGoogle(platform)) {
                appModel.installed = String.valueOf(GoogleSignInHelper.available(context));
            } else {
                appModel.installed = String.valueOf(StringUtil.isAppInstalled(context, platform.getPackageName()));
            }
            appModel.canAuthByH5 = String.valueOf(platform.canAuthByH5());
        }
        return appModel;
    }

    public static ArrayList<SNSAppModel> getAppList() {
        ArrayList<SNSAppModel> appModels = new ArrayList<>();
        Context context = DataProviderFactory.getApplicationContext();
        appModels.add(createSNSAppModel(context, SNSPlatform.PLATFORM_GOOGLE));
        appModels.add(createSNSAppModel(context, SNSPlatform.PLATFORM_FACEBOOK));
        appModels.add(createSNSAppModel(context, SNSPlatform.PLATFORM_LINKEDIN));
        appModels.add(createSNSAppModel(context, SNSPlatform.PLATFORM_TWITTER));
        appModels.add(createSNSAppModel(context, SNSPlatform.PLATFORM_LINE));
        appModels.add(createSNSAppModel(context, SNSPlatform.PLATFORM_VK));
        return appModels;
    }

    /**
     * Installed package names are lowercased with the English locale before an exact comparison,
     * so packageName must be passed in lowercase to match; an empty name or a missing
     * PackageManager yields false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;
        PackageManager packageManager = context.getApplicationContext().getPackageManager();

        if (packageManager == null)
            return false;
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo aPackage : packages) {
                String packName = aPackage.packageName.toLowerCase(Locale.ENGLISH);
                if (TextUtils.equals(packageName, packName))
                    return true;
            }
        }
        return false;
    }

    public static boolean isSNSInstalled() {
        boolean installed = false;
        ArrayList<SNSAppModel> appModels = getAppList();
        for (SNSAppModel appModel : appModels) {
            // Once one app reports installed the flag stays true, so the result is true if any
            // platform in getAppList is installed; a null or non-"true" string counts as not
            // installed.
            if (!installed && !Boolean.parseBoolean(appModel.installed)) {
                installed = false;
            } else {
                installed = true;
            }
        }
        return installed;
    }

}
