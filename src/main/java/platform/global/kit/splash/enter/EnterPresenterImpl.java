package platform.global.kit.splash.enter;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the main screen from the launcher screen. The main screen's splash plugin then shows the
 * intro on a first start, or the splash; the launcher screen finishes once it is hidden.
 */
public class EnterPresenterImpl implements EnterPresenter {

    public final Activity activity;

    public EnterPresenterImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ARouter.getInstance().build("/maintab/home").navigation(activity);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
