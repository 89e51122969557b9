/*
 * Sets up an intro screen by building a view and a presenter around this activity, linking them
 * both ways, and keeping the presenter for later lifecycle calls. Each lifecycle step is logged
 * under the "Splash" tag. Resume is forwarded to the presenter, and the activity finishes itself
 * once stopped.
 */
package com.taobao.global.splash.intro;

import android.os.Bundle;

import app.log.Logger;
import shared.app.instrument.runtime.classload.ClassLoadRecorder;
import platform.global.kit.page.BaseActivity;
import platform.global.kit.splash.intro.IntroEnvironment;
import platform.global.kit.splash.intro.IntroPresenter;
import platform.global.kit.splash.intro.IntroPresenterImpl;
import platform.global.kit.splash.intro.IntroView;
import platform.global.kit.splash.intro.IntroViewImpl;

public class IntroActivity extends BaseActivity {

    /**
     * Assigned in onCreate. onResume dereferences it without a null check, which relies on Android
     * always calling onCreate before onResume.
     */
    public IntroPresenter presenter;

    static {
        ClassLoadRecorder.record(233581961);
    }

    public IntroActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log("Splash", "startUp", "IntroActivity: onCreate()");
        super.onCreate(savedInstanceState);
        IntroView view = new IntroViewImpl(this);
        IntroPresenter presenter;
        IntroEnvironment.Wrapper envWrapper = new IntroEnvironment.Wrapper(this);
        // The presenter is created with the view first, and only then is it handed back to the
        // view, so the view must not need its presenter during construction.
        presenter = IntroPresenterImpl.create(envWrapper, view);
        this.presenter = presenter;
        view.setPresenter(presenter);
    }

    @Override
    public void onPause() {
        Logger.log("Splash", "startUp", "IntroActivity: onPause()");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.log("Splash", "startUp", "IntroActivity: onResume()");
        super.onResume();
        // super.onResume runs before the presenter is notified, so the base page's own resume
        // handling has finished by the time the presenter reacts.
        presenter.onResume();
    }

    @Override
    public void onStop() {
        Logger.log("Splash", "startUp", "IntroActivity: onStop()");
        super.onStop();
        // When the screen is stopped it is finished, unless it is already finishing, so it does
        // not stay in the back stack.
        if (!isFinishing()) {
            finish();
        }
    }


    @Override
    public String getPageName() {
        return "intro-page";
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }
}
