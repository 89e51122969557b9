/*
 * Builds the A/B testing SDK configuration, taking debug mode and environment from PlatformInfo
 * and choosing push delivery. resolveEnvironment turns the platform's numeric environment type
 * into an SDK environment, which initAbTest feeds into the builder before initializing.
 */
package app.abtest;

import android.content.Context;

import com.alibaba.ut.abtest.UTABConfiguration;
import com.alibaba.ut.abtest.UTABEnvironment;
import com.alibaba.ut.abtest.UTABMethod;
import com.alibaba.ut.abtest.UTABTest;

import app.platform.PlatformInfo;

public class AbTestInitializer {

    public static UTABEnvironment resolveEnvironment() {
        int environment = PlatformInfo.getEnvironmentConfig().getEnvType();

        // Type 2 maps to Prepare and 3 to Daily; any other value falls back to Product.
        switch (environment) {
            case 2:
                return UTABEnvironment.Prepare;
            case 3:
                return UTABEnvironment.Daily;
            default:
                return UTABEnvironment.Product;
        }
    }

    public static void initAbTest(Context context, Object params) {
        UTABConfiguration.Builder builder = UTABTest.newConfigurationBuilder();
        builder.setDebug(PlatformInfo.isDebug());
        builder.setEnvironment(resolveEnvironment());
        builder.setMethod(UTABMethod.Push);

        UTABTest.initialize(context, builder.build());
    }

}
