package platform.global.kit.splash.enter;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import app.platform.PlatformInfo;

/**
 * Opens the next screen from the launcher screen: the intro until it has been finished once
 * ("introFinished" in the app's storage), the main screen after that. The launcher screen
 * finishes once it is hidden.
 */
public class EnterPresenterImpl implements EnterPresenter {

    public final Activity activity;

    public EnterPresenterImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean introFinished = PlatformInfo.getStorage().getBoolean("introFinished", false);
        ARouter.getInstance().build(introFinished ? "/maintab/home" : "/starter/intro").navigation(activity);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
