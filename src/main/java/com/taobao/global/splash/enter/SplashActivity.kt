/*
 * Shows the splash screen layout behind the "/splash/main" route. It sets up the system bars,
 * wires a finisher to the root view and sets up a UI controller. Each screen transition is a fade.
 */
package com.taobao.global.splash.enter

import android.os.Bundle
import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.annotation.Route
import com.taobao.global.splash.splash.ui.SplashUIController
import com.taobao.tmoversea.android.R
import androidx.appcompat.app.AppCompatActivity
import app.splash.ui.binding.SplashActivityBinding
import splash.launch.ActivityFinisher
import core.platform.ui.statusbar.SystemBarDecorator

@Route(path = "/splash/main")
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root =SplashActivityBinding.inflate(LayoutInflater.from(this))
        // The decorator is enabled before setContentView, so the bar settings are in place when
        // the content is first attached.
        SystemBarDecorator(this).setEnabled(true)
        setContentView(root.root)

        // The finisher gets the inflated root view, and the controller gets the finisher. The
        // controller is then told not to show the splash.
        val finisher = ActivityFinisher(this, root.root)
        val controller = SplashUIController(this, finisher)
        controller.setShowSplash(false)
    }

    /**
     * The passed animations are ignored. Every call to this method uses fade_in and fade_out.
     */
    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        super.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
