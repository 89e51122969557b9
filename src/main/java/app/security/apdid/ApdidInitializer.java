/*
 * Configures the security SDK for a locale and environment, enables the header interceptor, then
 * asks for a first token. The configuration is set on the SDK instance before requestToken so the
 * token request uses it.
 */
package app.security.apdid;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.alipaysecuritysdk.apdid.face.APSecuritySdk;
import com.alipay.alipaysecuritysdk.apdid.face.Configuration;

import app.platform.PlatformInfo;

public class ApdidInitializer {

    // maps the platform environment to the security SDK's environment code
    public static int toSdkEnvironment() {
        int environment = PlatformInfo.getEnvironmentConfig().getEnvType();
        // Online maps to 0, prepare to 2, and every other environment to 1.
        switch (environment) {
            case PlatformInfo.ENV_ONLINE:
                return 0;
            case PlatformInfo.ENV_PREPARE:
                return 2;
            default:
                return 1;
        }

    }

    public static void initApdid(Context context, ApdidConfig apdidConfig) {
        String locale = apdidConfig.locale;
        if (TextUtils.isEmpty(locale)) {
            locale = Configuration.Locale.Singapore.name();
        }
        // Enum valueOf throws IllegalArgumentException if the locale is not an exact constant
        // name.
        Configuration configuration = Configuration.getConfiguration(
                Configuration.Locale.valueOf(locale),
                toSdkEnvironment()
        );

        APSecuritySdk sdkInstance = APSecuritySdk.getInstance(context);
        sdkInstance.setConfiguration(configuration);

        // activates header interceptor
        ApdidHeaderInterceptor.setEnabled(true);

        ApdidHeaderInterceptor.requestToken(sdkInstance, context);
    }


}
