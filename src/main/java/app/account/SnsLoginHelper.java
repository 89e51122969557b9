/*
 * Binds four social sign-in buttons in a view to one shared click listener and initialises the SNS
 * auth library for the LINE, Facebook, Taobao and Google platforms. It then forwards activity
 * results to each of those platforms. bindSnsButtons should run first so the platforms are
 * initialised before the host activity forwards results.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.ali.user.mobile.model.SNSPlatform;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSConfig;
import com.taobao.tmoversea.android.R;

public class SnsLoginHelper {

    public static void bindSnsButtons(View view, View.OnClickListener listener) {

        // All four ids must exist in the view, since each lookup result is used without a null
        // check.
        View facebookButton = view.findViewById(R.id.sns_fb);
        facebookButton.setOnClickListener(listener);

        View googleButton = view.findViewById(R.id.sns_google);
        googleButton.setOnClickListener(listener);

        View lineButton = view.findViewById(R.id.sns_line);
        lineButton.setOnClickListener(listener);

        View taobaoButton = view.findViewById(R.id.sns_taobao);
        taobaoButton.setOnClickListener(listener);

        SNSConfig snsConfig = new SNSConfig();
        snsConfig.app_id = "YOUR_LINE_CHANNEL_ID";
        snsConfig.platform = SNSPlatform.PLATFORM_LINE;
        SNSAuth.init(snsConfig);

        //facebook login
        SNSAuth.init(SNSPlatform.PLATFORM_FACEBOOK,null, null);

        SNSAuth.init(SNSPlatform.PLATFORM_TAOBAO,null, null);

        //google login
        SNSAuth.init(SNSPlatform.PLATFORM_GOOGLE,"YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com", null);
    }

    /**
     * Hands the same result to every platform in turn; nothing here picks a platform by request
     * code.
     */
    public static void onSnsActivityResult(int requestCode, int resultCode, Intent data) {
        SNSAuth.onActivityResult(SNSPlatform.PLATFORM_LINE,requestCode,resultCode,data);
        SNSAuth.onActivityResult(SNSPlatform.PLATFORM_GOOGLE, requestCode, resultCode, data);
        SNSAuth.onActivityResult(SNSPlatform.PLATFORM_FACEBOOK, requestCode, resultCode, data);
        SNSAuth.onActivityResult(SNSPlatform.PLATFORM_TAOBAO, requestCode, resultCode, data);

    }
}
